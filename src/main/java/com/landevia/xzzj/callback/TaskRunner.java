package com.landevia.xzzj.callback;

/**
 * 流式任务
 */
public final class TaskRunner {

    /**
     * Serves only to nest TaskListener; neither class holds state or behaviour.
     */
    public static final class TaskItem {

        /**
         * The running stream request handed to TaskCallback.runTask; cancel() stops it.
         */
        public interface TaskListener {
            void cancel();
        }
    }
}
