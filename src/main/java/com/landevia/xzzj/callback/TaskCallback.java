/*
 * Task lifecycle contract: run with a listener, cancel, report progress or failure, then complete.
 * CallbackUtil's same-named static helpers have empty bodies and never call into this interface.
 */
package com.landevia.xzzj.callback;

import java.util.List;

public interface TaskCallback {

    // 运行任务
    void runTask(TaskRunner.TaskItem.TaskListener listener, String taskName, String taskDescription, String taskParams);

    // 取消任务
    void cancel();

    // 报告进度
    void reportProgress(String progressName, List<String> progressList, String progressInfo);

    // 报告失败
    void reportFailure(String errorName, String errorDescription, String errorInfo);

    // 任务完成
    void complete();
}
