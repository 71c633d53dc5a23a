/*
 * Offers two routes. The instance download passes a URL to the Downloader singleton, whose
 * listener interface DownloadListener extends. The static download pulls a cover image out of a
 * local video on a new thread of its own. The callbacks of the cover route run on that worker
 * thread.
 */
package com.landevia.xzzj.download;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

/**
 * 作品视频的下载，以及由作品视频保存封面
 */
public class DownloadHelper {

    private static DownloadHelper instance;

    public interface DownloadListener extends Downloader.DownloadListener {
    }

    public interface DownloadCallback {
        void onSuccess();

        void onError(String info);
    }

    /**
     * Synchronized so that two first callers can't each create an instance.
     */
    public static synchronized DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
        }
        return instance;
    }

    public void download(URL url, String dir, String fileName, DownloadListener listener) {
        Downloader.getInstance().download(url, dir, fileName, listener);
    }

    /**
     * Saves the first frame of the video at videoPath as a JPEG at coverPath, on a background
     * thread. callback may be null.
     */
    public static void download(final String videoPath, final String coverPath, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);
                    Bitmap frame = retriever.getFrameAtTime();
                    if (frame == null) {
                        // A null frame is turned into an exception so that it reaches onError
                        // through the same path as any other failure.
                        throw new IOException("no frame in " + videoPath);
                    }
                    try (OutputStream out = new FileOutputStream(coverPath)) {
                        // JPEG at quality 90 of 100; try-with-resources closes the file before
                        // success is reported.
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                } finally {
                    try {
                        // Runs after both success and failure; its IOException is swallowed so
                        // that it can't replace the result already reported.
                        retriever.release();
                    } catch (IOException ignored) {
                    }
                }
            }
        }).start();
    }
}
