/*
 * Plays a WAV file as raw 16-bit mono PCM at 16000 Hz through a stream-mode AudioTrack, skipping a
 * 44-byte header. play and playWithListener each start a worker thread that reads the file in
 * chunks the size of AudioTrack's minimum buffer, writes each chunk to the track and reports
 * onStart, onError, onComplete or onInterrupted to the PlaybackCallback. The caller and the worker
 * share the playing, running and stop flags. A request made while another is active sets stop and
 * posts itself again to a main-looper Handler 500 ms later, until the old worker has cleared its
 * flags. playWithListener also passes every fifth chunk to a PcmDataListener.
 */
package com.landevia.xzzj.anchor;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Each playback creates its own AudioTrack, and the worker stops and releases it when the playback
 * ends.
 */
public class PcmPlayer {

    private static final String TAG = "\u6614\u5349";
    private String filePath;
    /**
     * The header is skipped, not parsed, so these fixed values must match the format the file was
     * recorded in.
     */
    private int sampleRate = 16000;
    private int streamType = AudioManager.STREAM_MUSIC;
    private int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int mode = AudioTrack.MODE_STREAM;
    private AudioTrack audioTrack;

    private static final int MSG_PLAY = 1;
    private static final int MSG_PLAY_WITH_LISTENER = 2;
    private PcmDataListener listener;

    private PlaybackCallback callback;

    public PcmPlayer(PlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * 释放播放器资源
     */
    public void release() {
        // Clearing callback makes a worker that is still running skip its final onComplete or
        // onInterrupted.
        if (audioTrack != null) {
            try {
                audioTrack.stop();
                audioTrack.release();
            } catch (IllegalStateException e) {
            }
            callback = null;
        }
    }

    /**
     * 停止标志。设置后退出播放中的循环，回调中断。
     */
    private boolean stop = false;

    public void play(String filePath) {
        this.filePath = filePath;
        // For example, calling play("b") during playback of "a" stores "b", sets stop and retries
        // after 500 ms. The old loop ends with onInterrupted and clears running, and the retry
        // then starts "b". If the old worker is still running at that point, the retry defers
        // again.
        if (playing || running) {
            stop = true;
            handler.sendEmptyMessageDelayed(MSG_PLAY, 500);
            return;
        }
        // Drops any queued retry, so only this call starts a worker.
        handler.removeMessages(MSG_PLAY);
        // running is set before the thread starts, so a second call made at the same moment sees
        // it and defers.
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                playing = true;
                DataInputStream dataInputStream;
                try {
                    dataInputStream = new DataInputStream(
                            new BufferedInputStream(new FileInputStream(PcmPlayer.this.filePath)));
                    // wav文件头数据不需要
                    dataInputStream.skip(44);
                } catch (Exception e) {
                    playing = false;
                    running = false;
                    callback.onError(e.getMessage());
                    return;
                }
                // The minimum buffer size serves both as the track's buffer and as the read chunk
                // size.
                int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, mode);
                byte[] buffer = new byte[bufferSize];
                // If play() throws IllegalStateException, the track is released and a new one is
                // built and started once.
                try {
                    audioTrack.play();
                } catch (IllegalStateException e) {
                    if (audioTrack != null) {
                        try {
                            audioTrack.stop();
                            audioTrack.release();
                        } catch (IllegalStateException e1) {
                        }

                    }
                    audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, mode);
                    audioTrack.play();
                }
                if (callback != null) {
                    callback.onStart();
                }
                int lenthOfRead = 0;
                // stop is cleared here so that a stop left over from a deferred request does not
                // end this playback at once.
                stop = false;
                do {
                    try {
                        lenthOfRead = 0;
                        // Bytes are read one at a time until the buffer is full or available()
                        // reports nothing. The loop below repeats only after a full chunk. With a
                        // 1280-byte buffer and 3000 data bytes, the chunks are 1280, 1280 and 440,
                        // and the short third chunk is written and ends playback.
                        while (dataInputStream.available() > 0 && lenthOfRead < buffer.length) {
                            buffer[lenthOfRead] = dataInputStream.readByte();
                            lenthOfRead++;
                        }
                    } catch (IOException e) {
                        callback.onError(e.getMessage());
                    }
                    audioTrack.write(buffer, 0, lenthOfRead);
                } while (lenthOfRead == buffer.length && !stop);
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A local copy keeps a concurrent release() from nulling the callback between the
                // check and the call.
                PlaybackCallback playbackCallback = callback;
                if (playbackCallback != null) {
                    // A set stop means stop() or a newer request ended the loop, so the result is
                    // onInterrupted even if the file also ran out.
                    if (stop) {
                        playbackCallback.onInterrupted();
                    } else {
                        playbackCallback.onComplete();
                    }
                }
                try {
                    audioTrack.stop();
                    audioTrack.release();
                } catch (IllegalStateException e) {
                }
                // The flags are cleared only after the track is released, so a deferred retry
                // starts only once the old track is freed.
                playing = false;
                playing = false;
                running = false;
            }
        }).start();
    }

    private boolean playing = false;
    private volatile boolean running = false;

    /**
     * Retries run on the main thread and use the latest filePath and listener stored by the most
     * recent call.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY:
                    play(filePath);
                    break;
                case MSG_PLAY_WITH_LISTENER:
                    playWithListener(filePath, listener);
            }
        }
    };

    /**
     * The worker thread, not the main thread, makes every one of these calls.
     */
    public interface PlaybackCallback {
        void onStart();

        void onError(String msg);

        void onComplete();

        void onInterrupted();
    }

    /**
     * Each buffer is a fresh copy trimmed to the bytes actually read, so the receiver may keep it.
     */
    public interface PcmDataListener {

        void onData(byte[] buffer);
    }

    public void playWithListener(String filePath, PcmDataListener listener) {
        this.listener = listener;
        this.filePath = filePath;
        // This deferral works like play's, but it reposts MSG_PLAY_WITH_LISTENER so the stored
        // listener is kept.
        if (playing || running) {
            stop = true;
            handler.sendEmptyMessageDelayed(MSG_PLAY_WITH_LISTENER, 500);
            return;
        }
        handler.removeMessages(MSG_PLAY_WITH_LISTENER);
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                playing = true;
                DataInputStream dataInputStream;
                try {
                    dataInputStream = new DataInputStream(
                            new BufferedInputStream(new FileInputStream(PcmPlayer.this.filePath)));
                    // wav文件头数据不需要
                    dataInputStream.skip(44);
                } catch (Exception e) {
                    playing = false;
                    running = false;
                    callback.onError(e.getMessage());
                    return;
                }
                int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, mode);
                byte[] buffer = new byte[bufferSize];
                try {
                    audioTrack.play();
                } catch (IllegalStateException e) {
                    if (audioTrack != null) {
                        try {
                            audioTrack.stop();
                            audioTrack.release();
                        } catch (IllegalStateException e1) {
                        }

                    }
                    audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, mode);
                    audioTrack.play();
                }
                if (callback != null) {
                    callback.onStart();
                }
                int lenthOfRead = 0;
                stop = false;
                int tempCount = 0;
                do {
                    try {
                        lenthOfRead = 0;
                        while (dataInputStream.available() > 0 && lenthOfRead < buffer.length) {
                            buffer[lenthOfRead] = dataInputStream.readByte();
                            lenthOfRead++;
                        }
                    } catch (IOException e) {
                        callback.onError(e.getMessage());
                    }
                    // tempCount counts chunks, so chunks 5, 10, 15 and so on reach the listener
                    // before they are written. A 12-chunk file delivers chunks 5 and 10.
                    tempCount++;
                    if (tempCount % 5 == 0) {
                        listener.onData(Arrays.copyOf(buffer, lenthOfRead));
                    }
                    audioTrack.write(buffer, 0, lenthOfRead);
                } while (lenthOfRead == buffer.length && !stop);
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                PlaybackCallback playbackCallback = callback;
                if (playbackCallback != null) {
                    if (stop) {
                        playbackCallback.onInterrupted();
                    } else {
                        playbackCallback.onComplete();
                    }
                }
                try {
                    audioTrack.stop();
                    audioTrack.release();
                } catch (IllegalStateException e) {
                }
                playing = false;
                playing = false;
                running = false;
            }
        }).start();
    }

    /**
     * 播放中
     *
     * @return true 播放中
     */
    public boolean isPlaying() {
        // stop() clears this flag at once while running stays true until the worker ends, so this
        // can return false while the last chunk is still being written.
        return playing;
    }

    /**
     * 停止播放，如果正在播放，中断播放循环。
     */
    public void stop() {
        // The track is not touched here. The worker finishes its current chunk, then reports
        // onInterrupted and releases the track.
        stop = true;
        playing = false;
    }
}
