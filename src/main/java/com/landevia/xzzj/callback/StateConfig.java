/*
 * Mode and state setters; the state constants run from 1 to 5, so 0 matches none of them.
 */
package com.landevia.xzzj.callback;

// 状态配置接口
public interface StateConfig {
    void setMode(int mode);
    void setState(int state);
    int STATE_IDLE = 1;
    int STATE_LOADING = 2;
    int STATE_PLAYING = 3;
    int STATE_PAUSED = 4;
    int STATE_STOPPED = 5;
}
