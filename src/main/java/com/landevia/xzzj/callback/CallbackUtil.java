/*
 * Static helpers that take the same arguments as TaskCallback's operations. Every body is empty,
 * so none calls the given callback or reads any other argument, and each call returns at once with
 * no effect.
 */
package com.landevia.xzzj.callback;

import java.util.List;

// TaskCallback 的空实现
public final class CallbackUtil {

    public static void runTask(TaskCallback callback, TaskRunner.TaskItem.TaskListener listener, String taskId, String taskName, String extra) {
    }

    public static void cancelTask(TaskCallback callback) {
    }

    public static void reportError(TaskCallback callback, String taskId, String errorMsg, String errorCode) {
    }

    public static void reportResult(TaskCallback callback, String taskId, List results, String resultCode) {
    }

    public static void finishTask(TaskCallback callback) {
    }
}
