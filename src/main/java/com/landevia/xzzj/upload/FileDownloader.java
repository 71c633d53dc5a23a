/*
 * Downloads a url to a local file on a new thread per call. Both download overloads share fetch
 * and differ only in reporting: the four-method listener gets start, percent progress, and then
 * the saved File or the exception, while the simple listener gets success or the exception's
 * message.
 */
package com.landevia.xzzj.upload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：在后台线程用 HTTP GET 把 url 保存为 dir + fileName，回调也在该线程
 */
public class FileDownloader {

    private static FileDownloader instance;

    public interface DownloadListener2 {
        void onStart(String url);

        void onProgress(int progress);

        void onComplete(File file);

        void onError(Exception e);
    }

    public interface DownloadListener {
        void onSuccess();

        void onError(String msg);
    }

    public static synchronized FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * onStart fires before the connection opens, then onComplete or onError follows once fetch
     * returns a file or throws an IOException.
     */
    public void download(final URL url, final String dir, final String fileName, final DownloadListener2 listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onStart(url.toString());
                try {
                    listener.onComplete(fetch(url, dir, fileName, listener));
                } catch (IOException e) {
                    listener.onError(e);
                }
            }
        }).start();
    }

    public void download(final URL url, final String dir, final String fileName, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Passing a null listener turns off progress counting inside fetch.
                    fetch(url, dir, fileName, null);
                    listener.onSuccess();
                } catch (IOException e) {
                    listener.onError(e.getMessage());
                }
            }
        }).start();
    }

    private File fetch(URL url, String dir, String fileName, DownloadListener2 listener) throws IOException {
        File directory = new File(dir);
        if (!directory.exists()) {
            // If the folder cannot be made, the failure surfaces later as an IOException when the
            // output file is opened.
            directory.mkdirs();
        }
        File file = new File(directory, fileName);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            // A non-200 status throws before the output file is opened, so no file is created or
            // overwritten for it.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("下载失败:" + code);
            }
            // -1 when the server sends no length, which disables progress reporting below.
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            // Both streams close before the disconnect in finally runs.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (listener != null && total > 0) {
                        // Multiplying in long avoids int overflow on large files; e.g. 4096 of
                        // 8192 bytes gives 50.
                        int percent = (int) (done * 100 / total);
                        // Only changes are reported, so the listener gets at most one call per
                        // percent value.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onProgress(percent);
                        }
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }
}
