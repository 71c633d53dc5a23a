/*
 * Receives an integer progress and a state name with a success flag.
 */
package com.landevia.xzzj.callback;

// 状态监听接口
public interface StateListener {
    void onProgress(int progress);
    void onStateChanged(String state, boolean success);
}
