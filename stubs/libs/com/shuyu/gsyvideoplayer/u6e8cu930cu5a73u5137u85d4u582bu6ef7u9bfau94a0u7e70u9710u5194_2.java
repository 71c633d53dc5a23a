// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: the video manager under
// its garbled name.
package com.shuyu.gsyvideoplayer;

public final class u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 {
    private u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2() {
    }

    /** releaseAllVideos */
    public static void 堏効偶慍亁隇黑() {
        GSYVideoManager.releaseAllVideos();
    }

    /** instance */
    public static GSYVideoManager 弼虗漷() {
        return GSYVideoManager.instance();
    }
}
