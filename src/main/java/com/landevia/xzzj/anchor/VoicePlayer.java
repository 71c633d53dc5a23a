/*
 * Plays one audio file at a time through a single static MediaPlayer shared by the process.
 * prepare runs first: it creates or resets the player, sets the path and prepares asynchronously.
 * The caller starts playback with start or startAt once its prepared listener fires. release drops
 * the player so the next prepare builds a new one, a state that isIdle reports.
 */
package com.landevia.xzzj.anchor;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

public class VoicePlayer {
    /**
     * Last path given to prepare; getDuration measures this file, not the player.
     */
    static String currentPath;
    private static MediaPlayer mediaPlayer;//单例模式new出MediaPlayer对象
    private static boolean paused;

    /**
     * Precondition: prepare has run and release has not since. A pos of 0 or less plays from the
     * current position.
     */
    public static void startAt(int pos) {
        if (pos > 0) {
            mediaPlayer.seekTo(pos);
        }
        mediaPlayer.start();
    }


    public static boolean isIdle() {
        return mediaPlayer == null;
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();// 释放资源
            mediaPlayer = null;
        }
    }

    public static int getCurrentPosition() {
        if (mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    public static boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Duration in milliseconds from the file's metadata. Null, empty or unreadable paths and
     * missing metadata give 0, because the failed parse is caught.
     */
    public static Long getAudioDuration(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return 0L;
        }
        long duration = 0;
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

        try {
            metadataRetriever.setDataSource(filePath);
            duration = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));// 从数据源analyze出时长数据
        } catch (Exception e) {
        } finally {
            try {
                metadataRetriever.release();// 释放资源
            } catch (java.io.IOException e) {
            }
        }
        return duration;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static int getDuration() {
        return (int) getAudioDuration(currentPath).longValue();
    }

    public static void resume() {
        // Only continues playback stopped by pause.
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    public static void prepare(final String path, MediaPlayer.OnPreparedListener l, MediaPlayer.OnCompletionListener completionListener) {
        currentPath = path;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // Reset returns the player to idle so the next prepare can reuse it; returning
                    // false makes MediaPlayer call the completion listener next.
                    VoicePlayer.mediaPlayer.reset();
                    return false;
                }
            });
        } else {
            // A player that already had a source must be reset before setDataSource.
            mediaPlayer.reset();
        }

        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);

            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setVolume(1.0f, 1.0f);

            mediaPlayer.setOnPreparedListener(l);
        } catch (Exception e) {
            // On any failure the caller's completion listener runs, so its end-of-play handling
            // acts as if the clip ended.
            mediaPlayer.reset();
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public static void seekTo(int progress) {
        if (mediaPlayer != null) {
            // Seeking also starts playback.
            mediaPlayer.seekTo((int) progress);
            mediaPlayer.start();
        }
    }

    public static void start() {
        mediaPlayer.start();
    }
}
