/*
 * Wraps one static MediaPlayer shared by all callers. It is created on the first play and reset on
 * each later play, so only one track is loaded at a time. play stores the path in currentPath, and
 * getCurrentDuration reads that file's metadata instead of asking the player. pause and resume
 * share the paused flag, so resume restarts only playback that pause stopped. release drops the
 * player so the next play builds a new one, while start, resumeAt and getPosition expect play to
 * have run so that player is non-null.
 */
package com.landevia.xzzj.anchor;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

public class AudioPlayer {

    /**
     * Path from the latest play call, kept even when preparing it fails; getCurrentDuration reads
     * it.
     */
    static String currentPath;
    //播放类
    private static MediaPlayer player;
    /**
     * Set only by pause when playback was running and cleared by resume; play and release leave it
     * unchanged.
     */
    private static boolean paused;

    public static void play(String path, MediaPlayer.OnPreparedListener onPreparedListener, MediaPlayer.OnCompletionListener onCompletionListener) {
        currentPath = path;
        // The first call creates the player and attaches the error listener once; later calls
        // reset the existing instance so it accepts a new data source.
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            player.reset();
        }

        // On a failure the player is reset and the completion listener is called.
        try {
            //播放设置
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            player.setDataSource(path);
            // Returns before the source is ready and nothing here calls start, so sound begins
            // only when something such as the prepared listener calls start.
            player.prepareAsync();//异步准备
            player.setVolume(1.0f, 1.0f);
            //设置监听事件
            player.setOnPreparedListener(onPreparedListener);
        } catch (Exception e) {
            player.reset();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        }
    }

    public static boolean isIdle(){
        if (player == null)
            return true;
        return false;
    }

    public static void start() {
        player.start();
    }

    public static void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
            player.start();
        }
    }

    public static int getCurrentDuration() {
        // Duration comes from file metadata in milliseconds, narrowed to int; it is 0 before any
        // play call because currentPath is still null.
        return (int) getDuration(currentPath).longValue();
    }

    public static Long getDuration(String filePath) {
        // Stays 0 for a null or empty path, an unreadable file, or missing or non-numeric
        // metadata, since parse failures fall into the empty catch.
        long duration = 0;
        if (filePath==null||filePath.isEmpty())
            return duration;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
        } finally {
            // Released in finally so the retriever's resources are freed on failure too; an
            // IOException from release is ignored.
            try {
                retriever.release();
            } catch (java.io.IOException e) {
            }
        }
        return duration;
    }

    public static void pause() {
        // Pausing only while playing keeps paused false for a player that is stopped or still
        // preparing.
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }
    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }

    }

    public static void resumeAt(int sec){
        // seekTo takes milliseconds; a value of 0 or below skips the seek and restarts from the
        // current position.
        if(sec > 0)
            player.seekTo(sec);
        player.start();

    }


    public static void release() {

        if (player != null) {
            player.release();
            // Clearing the field makes the next play construct a new player and makes isIdle
            // report true.
            player = null;
        }
    }

    public static int getPosition() {
        return player.getCurrentPosition();
    }

    public static boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public static boolean isPaused() {
        return paused;
    }
}
