/*
 * Shows a video file in a VideoView with a still frame as its cover until playback draws.
 * playVideo first sets a frame from the file as the view's background, then hands the path to the
 * view. The prepared listener starts playback, and the info listener clears the background once
 * the first frame renders.
 */
package com.landevia.xzzj.anchor;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.widget.VideoView;

import java.io.File;

public class CoverVideoPlayer {
    private VideoView videoView;


    /**
     * One retriever is reused for every call; each loadFrame points it at the new path.
     */
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    @SuppressLint("CheckResult")
    public CoverVideoPlayer(VideoView videoView) {
        this.videoView = videoView;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoView.setBackgroundColor(Color.TRANSPARENT);//开始播放了再设置成透明色，仿真播放器封面
                }
                // Returns true for every info event, not only rendering start.
                return true;
            }
        });

    }

    private void loadFrame(String path) {

        // A missing file gets no cover, but playVideo still passes the path to the view.
        if (new File(path).exists()) {
            retriever.setDataSource(path);
            // The time is in microseconds, so this asks for a frame at the very start of the
            // video.
            Bitmap bitmap = retriever.getFrameAtTime(1);
            videoView.setBackground(new BitmapDrawable(null, bitmap));
        }

    }

    public void playVideo(String path) {
        // The cover is set before the path so it is in place before any frame can render.
        loadFrame(path);
        videoView.setVideoPath(path);

    }


}
