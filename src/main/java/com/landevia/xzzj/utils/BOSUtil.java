/*
 * Sends one file as the raw body of a blocking HTTP POST and returns the trimmed response text as
 * the file's address. A non-200 status, an I/O error or a bad URL all collapse to "", which
 * UploadManager.uploadImage reports as failure.
 */
package com.landevia.xzzj.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 图片上传到文件服务,返回可访问的地址;服务器地址取自系统属性 xzzj.server
 */
public class BOSUtil {

    /**
     * 同步上传(须在后台线程调用)。成功时返回服务器给出的文件地址,失败时返回空串
     */
    public static String uploadFile(String filePath) {
        File file = new File(filePath);
        HttpURLConnection connection = null;
        try {
            // Without the property, the request goes to a local default on port 18080. The value
            // is joined to "/bos/upload" as it is, so it should not end in a slash.
            String server = System.getProperty("xzzj.server", "http://127.0.0.1:18080");
            // Only the file name, not its directory, goes into the query, URL-encoded as UTF-8.
            // For example, "a b.jpg" is sent as "a+b.jpg".
            URL url = new URL(server + "/bos/upload?name=" + URLEncoder.encode(file.getName(), "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // The file is streamed in 8 KB chunks. The try-with-resources closes the output stream
            // before the status is read, which completes the request body.
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // Any status other than 200, including other 2xx codes, yields "" without reading the
            // body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                return body.toString("UTF-8").trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
