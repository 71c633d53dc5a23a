/*
 * Each upload runs on a new thread: upload resets the cancel flag and starts send, which streams
 * the file and parses the reply, and finish posts the outcome to the main thread. connection and
 * canceled are shared between that thread and cancelUpload, which disconnects the live request so
 * that send throws and the failure is reported as canceled.
 */
package com.landevia.xzzj.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.landevia.xzzj.utils.StringUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件上传：把本地文件 POST 到服务器的 /upload（地址取自 xzzj.server 设置），服务器返回
 * {"code":200,"data":{"url":"..."}}，url 即文件的访问地址。回调在主线程。
 */
public class OssUploader {

    private static final String DIR_TIME_LIMIT = "timelimit";

    private static OssUploader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set while send runs and cleared in its finally, which lets cancelUpload reach the request
     * from another thread.
     */
    private volatile HttpURLConnection connection;
    /**
     * Read only when an upload fails, to choose the cancel message over the generic one.
     */
    private volatile boolean canceled;

    private OssUploader() {
    }

    public static synchronized OssUploader getInstance(Context context) {
        if (instance == null) {
            instance = new OssUploader();
        }
        return instance;
    }

    /**
     * @param dir         服务器上的目录
     * @param name        文件名（不含扩展名）
     * @param ext         扩展名，为空时 name 即完整文件名
     * @param contentType 为空时按二进制流上传
     */
    public void uploadAndroidFile(String localPath, String dir, String name, String ext, String contentType, UploadCallback callback) {
        // e.g. name abc with ext png gives abc.png; an empty ext leaves abc.
        String fileName = StringUtil.isEmpty(ext) ? name : name + "." + ext;
        upload(localPath, dir, fileName, contentType, callback);
    }

    /**
     * 上传临时文件（如待识别的音频），放在 timelimit 目录
     */
    public void uploadTimelimitFile(String localPath, String fileName, String contentType, UploadCallback callback) {
        upload(localPath, DIR_TIME_LIMIT, fileName, contentType, callback);
    }

    public void cancelUpload() {
        canceled = true;
        // Copied to a local so that a concurrent clear by send cannot cause a null dereference
        // between the check and the disconnect.
        HttpURLConnection running = connection;
        if (running != null) {
            running.disconnect();
        }
    }

    private void upload(final String localPath, final String dir, final String fileName, final String contentType, final UploadCallback callback) {
        // Cleared before the thread starts, so a cancel aimed at an earlier upload does not mark
        // this one.
        canceled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = send(localPath, dir, fileName, contentType, callback);
                    finish(callback, true, "", url);
                } catch (Exception e) {
                    // Any exception, including JSON errors and the disconnect from cancelUpload,
                    // lands here and is reported with a null url.
                    finish(callback, false, canceled ? "已取消上传" : "上传失败，请重试", null);
                }
            }
        }).start();
    }

    private String send(String localPath, String dir, String fileName, String contentType, final UploadCallback callback) throws Exception {
        File file = new File(localPath);
        // Reads the JVM system property and falls back to the local default when it is unset.
        String server = System.getProperty("xzzj.server", "http://127.0.0.1:18080");
        // dir and fileName are percent-encoded so that spaces or ampersands cannot break the
        // query.
        URL url = new URL(server + "/upload?dir=" + Uri.encode(dir) + "&name=" + Uri.encode(fileName));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        connection = conn;
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setRequestProperty("Content-Type", StringUtil.isEmpty(contentType) ? "application/octet-stream" : contentType);
            long total = file.length();
            // Fixed-length mode streams the body instead of buffering it, and it requires exactly
            // total bytes to be written.
            conn.setFixedLengthStreamingMode(total);
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    sent += read;
                    // A fraction from 0 to 1, e.g. after the first 8192 of 20000 bytes it is about
                    // 0.41.
                    final float progress = total > 0 ? (float) sent / total : 1f;
                    mainHandler.post(() -> callback.onProgress(progress));
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("upload failed: " + conn.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            // An HTTP 200 is not enough: the JSON code must also be 200, or its message becomes
            // the exception text.
            if (json.optInt("code") != 200) {
                throw new IOException(json.optString("message"));
            }
            // Throws if data or url is missing, which upload also reports as a failure.
            return json.getJSONObject("data").getString("url");
        } finally {
            // Cleared before the disconnect so that cancelUpload no longer sees a finished
            // request.
            connection = null;
            conn.disconnect();
        }
    }

    private void finish(final UploadCallback callback, final boolean success, final String result, final String url) {
        // Posted through the same main-thread handler, so the finish call runs after any progress
        // posts already queued.
        mainHandler.post(() -> callback.onUploadFinish(success, result, url));
    }
}
