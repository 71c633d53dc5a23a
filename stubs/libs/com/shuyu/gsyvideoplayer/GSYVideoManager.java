// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: the manager of the one
// player that is playing: pause and resume it with the screen, release it, and take it back out of window
// fullscreen on back. Player options are kept for the IJK player the stand-in does not have.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer current;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The player that started playing last. */
    public static void setCurrentPlayer(StandardGSYVideoPlayer player) {
        INSTANCE.current = player;
    }

    public static void clearCurrentPlayer(StandardGSYVideoPlayer player) {
        if (INSTANCE.current == player) {
            INSTANCE.current = null;
        }
    }

    /** Leaves window fullscreen if a player is in it; true when it was. */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer player = INSTANCE.current;
        return player != null && player.isWindowFullscreen() && player.exitWindowFullscreen();
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) {
            INSTANCE.current.release();
        }
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }
}
