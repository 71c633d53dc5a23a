/*
 * Adapts FileDownloader's DownloadListener2 to this class's DownloadListener. Progress, completion
 * and Exception failures are forwarded one to one, and onStart is ignored. DownloadHelper and
 * FontDownloader both download through this singleton.
 */
package com.landevia.xzzj.download;

import com.landevia.xzzj.upload.FileDownloader;

import java.io.File;
import java.net.URL;

/**
 * 下载 url 到 dir + fileName（由 FileDownloader 下载），回调在下载线程
 */
public class Downloader {

    private static Downloader instance;

    public interface DownloadListener {
        void onDownloading(int progress);

        void onDownloadSuccess(File file);

        void onDownloadFailed(Exception e);

        void onDownloadFailed(String message);
    }

    public static synchronized Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    /**
     * listener must not be null, because every forwarded callback calls it directly.
     */
    public void download(URL url, String dir, String fileName, final DownloadListener listener) {
        FileDownloader.getInstance().download(url, dir, fileName, new FileDownloader.DownloadListener2() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onProgress(int progress) {
                // Progress values pass through unchanged from FileDownloader.
                listener.onDownloading(progress);
            }

            @Override
            public void onComplete(File file) {
                listener.onDownloadSuccess(file);
            }

            @Override
            public void onError(Exception e) {
                listener.onDownloadFailed(e);
            }
        });
    }
}
