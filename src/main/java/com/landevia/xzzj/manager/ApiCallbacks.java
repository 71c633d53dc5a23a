/*
 * Lazily created singleton around FileDownloader. download turns the URL string into a URL and
 * starts the download. downloadFile adapts a DownloadHelper.DownloadCallback onto the same
 * listener interface.
 */
package com.landevia.xzzj.manager;

import com.landevia.xzzj.download.DownloadHelper;
import com.landevia.xzzj.upload.FileDownloader;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * AI 绘画结果的下载，由 FileDownloader 下载到 dir + fileName；回调在下载线程
 */
public class ApiCallbacks {

    private static ApiCallbacks instance;

    public static synchronized ApiCallbacks getInstance() {
        if (instance == null) {
            instance = new ApiCallbacks();
        }
        return instance;
    }

    public void download(String url, String dir, String fileName, FileDownloader.DownloadListener listener) {
        try {
            FileDownloader.getInstance().download(new URL(url), dir, fileName, listener);
        } catch (MalformedURLException e) {
            listener.onError(e.getMessage());
        }
    }

    public void downloadFile(String url, String dir, String fileName, final DownloadHelper.DownloadCallback callback) {
        download(url, dir, fileName, new FileDownloader.DownloadListener() {
            // Success and error are forwarded one to one, on whichever thread FileDownloader
            // reports them.
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }
}
