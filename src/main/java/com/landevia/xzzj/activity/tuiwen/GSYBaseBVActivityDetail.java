package com.landevia.xzzj.activity.tuiwen;

import com.landevia.xzzj.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Base of the video playing screens: initVideoPlayer applies the subclass's options to its player
 * and starts playing when the subclass asks for it. The player follows the screen's pause, resume
 * and back.
 */
public abstract class GSYBaseBVActivityDetail<T extends StandardGSYVideoPlayer> extends BaseActivity {

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder buildVideoOptions();

    public abstract boolean isAutoPlay();

    /**
     * Called once the options are on the player, before any automatic start.
     */
    public abstract void onVideoReady();

    /**
     * Both getGSYVideoPlayer calls here must return the same player, or the options and the start
     * land on different views.
     */
    protected void initVideoPlayer() {
        buildVideoOptions().build(getGSYVideoPlayer());
        onVideoReady();
        if (isAutoPlay()) {
            getGSYVideoPlayer().startPlayLogic();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen playback.
        if (GSYVideoManager.backFromWindowFull(this)) {
            // Returning here keeps the activity open when back only left full screen.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video the manager holds, not only this screen's player.
        GSYVideoManager.releaseAllVideos();
    }
}
