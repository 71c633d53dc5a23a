/*
 * Thin singleton that forwards font downloads to Downloader; FontDownloadListener adds nothing to
 * Downloader.DownloadListener, so any such listener fits.
 */
package com.landevia.xzzj.download;

import java.net.URL;

/**
 * 字幕字体下载，由 Downloader 下载
 */
public class FontDownloader {

    private static FontDownloader instance;

    public interface FontDownloadListener extends Downloader.DownloadListener {
    }

    public static synchronized FontDownloader getInstance() {
        if (instance == null) {
            instance = new FontDownloader();
        }
        return instance;
    }

    public void download(URL url, String dir, String fileName, FontDownloadListener listener) {
        Downloader.getInstance().download(url, dir, fileName, listener);
    }
}
