/*
 * Player callbacks with no default bodies, so an implementer must override all ten, including the
 * onEvent code-and-message method.
 */
package com.landevia.xzzj.callback;

/**
 * 播放器回调
 */
public interface PlayerCallback {
    void onLoadStart();
    void onLoadEnd();
    void onPlayStart();
    void onPlayPause();
    void onPlayEnd();
    void onIndexChanged(int index);
    void onVipChanged();
    void onRefresh();
    void onReset();
    void onEvent(int code, String message);
}
