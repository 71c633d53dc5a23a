package com.landevia.xzzj.upload;

/**
 * Default bodies of ShareExportHelper.TaskCallback methods for callbacks that keep them.
 */
public final class TaskCallbackSupport {

    /**
     * Does nothing: the caller listens for the no-argument onSuccess instead.
     */
    public static void notifySuccess(ShareExportHelper.TaskCallback callback, String json) {
    }
}
