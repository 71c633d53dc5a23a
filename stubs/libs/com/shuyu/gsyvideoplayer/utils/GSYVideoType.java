// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: how videos are scaled
// in the player. The stand-in's VideoView fits the video in the player keeping its shape (the default type).
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;
    private static int showType = SCREEN_TYPE_DEFAULT;

    private GSYVideoType() {
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }
}
