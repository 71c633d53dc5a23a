/*
 * Declares a single onFinish callback that signals completion.
 */
package com.landevia.xzzj.callback;

/**
 * 任务完成回调
 */
public interface FinishListener {
    void onFinish();
}
