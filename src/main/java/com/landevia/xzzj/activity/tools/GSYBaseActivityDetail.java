package com.landevia.xzzj.activity.tools;

import android.view.View;

import com.bumptech.glide.request.RequestOptions;
import com.landevia.xzzj.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Base of the video detail screens: the subclass hands over its player and the options to play
 * with, initPlayer applies them, and the player follows the screen's pause, resume and back.
 */
public abstract class GSYBaseActivityDetail<T extends StandardGSYVideoPlayer> extends BaseActivity {

    public abstract T getVideoPlayer();

    public abstract GSYVideoOptionBuilder getVideoOptionBuilder();

    /**
     * Called when the screen is destroyed, before every player is released.
     */
    public abstract void onVideoRecycle();

    /**
     * False hides the player's full-screen button.
     */
    public abstract boolean isFullScreenAllowed();

    /**
     * Closes the loading dialog; screens with a progress dialog of their own close it as well.
     */
    public void dismissProgressDialog() {
        dismissLoading();
    }

    /**
     * Glide options for a cover taken from the video itself: the frame at 1 s.
     */
    protected RequestOptions getGlideOption() {
        // frameOf takes microseconds: 1000000 µs is the frame at 1 s.
        return RequestOptions.frameOf(1000000);
    }

    protected void initPlayer() {
        // The subclass's options are applied to its own player before the full-screen button is
        // set.
        getVideoOptionBuilder().build(getVideoPlayer());
        getVideoPlayer().getFullscreenButton().setVisibility(isFullScreenAllowed() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen playback.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // Back closes the screen only when no full-screen window was left.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses and resumes together with the screen.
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
        onVideoRecycle();
        // Releases every player that GSYVideoManager holds, not only this screen's.
        GSYVideoManager.releaseAllVideos();
    }
}
