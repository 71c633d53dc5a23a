// Stand-in for com.fenvero.jni.curl.RequestManager of the app's native HTTP library, which no
// registry serves. It sends real HTTP requests to the server address setting, the system property
// "xzzj.server" (default http://127.0.0.1:18080), on HttpManager's worker threads, and hands the
// reply, the progress or the failure code to the callback on that worker thread.
//
// Request: POST <server><url>, Content-Type application/json; charset=UTF-8, body
// {"code": body, "data": token, "params": {params}, "userId", "deviceId", "token", "appKey"}; the
// last four come from the app info that CryptographicUtils holds. The app passes the service code
// (e.g. "1106") as body and the JSON payload as token. Reply: progress(1f) then success(reply body)
// on HTTP 200, fail(HTTP status) on any other status, fail(-1) on an I/O error or timeout.
package com.fenvero.jni.curl;

import com.fenvero.jni.curl.utils.CryptographicUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class RequestManager {

    public static final String SERVER_PROPERTY = "xzzj.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:18080";

    /** Code handed to fail() when no HTTP status came back (connection refused, timeout, ...). */
    public static final int ERROR_IO = -1;

    RequestManager() {
    }

    /**
     * The native library verified HTTPS peers against this CA file (copied by Misc.copyCertFile);
     * requests here go through HttpURLConnection, which uses the platform's trust store, so the
     * path is not needed.
     */
    public void setCertPath(String certPath) {
    }

    /**
     * One attempt; timeout is in seconds, for connecting and for reading each.
     */
    public void postJson(int timeout, String url, Map params, String token, String body, HttpCallback callback) {
        postJson2(timeout, 0, url, params, token, body, callback);
    }

    /**
     * Like postJson, but a failed attempt is repeated up to maxRetry more times before fail() is
     * called with the last attempt's code (a maxRetry below 0 means no repeat).
     */
    public void postJson2(int timeout, int maxRetry, String url, Map params, String token, String body,
                          HttpCallback callback) {
        final String requestBody = buildBody(params, token, body);
        final String address = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + (url == null ? "" : url);
        HttpManager.INSTANCE.executor().execute(() -> {
            int code = ERROR_IO;
            for (int attempt = 0; attempt <= Math.max(0, maxRetry); attempt++) {
                StringBuilder reply = new StringBuilder();
                code = send(address, requestBody, timeout, reply);
                if (code == HttpURLConnection.HTTP_OK) {
                    callback.progress(1f);
                    callback.success(reply.toString());
                    return;
                }
            }
            callback.fail(code);
        });
    }

    private static String buildBody(Map params, String token, String body) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", orNull(body));
            json.put("data", orNull(token));
            JSONObject paramsJson = new JSONObject();
            if (params != null) {
                for (Object entry : params.entrySet()) {
                    Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                    paramsJson.put(String.valueOf(e.getKey()), orNull(e.getValue()));
                }
            }
            json.put("params", paramsJson);
            json.put("userId", orNull(CryptographicUtils.getUserId()));
            json.put("deviceId", orNull(CryptographicUtils.getDeviceId()));
            json.put("token", orNull(CryptographicUtils.getToken()));
            json.put("appKey", orNull(CryptographicUtils.getAppKey()));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object orNull(Object value) {
        return value == null ? JSONObject.NULL : value;
    }

    /**
     * Sends one POST and returns the HTTP status, or ERROR_IO when none came back; the reply body
     * of a 200 is appended to reply.
     */
    private static int send(String address, String requestBody, int timeoutSeconds, StringBuilder reply) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(timeoutSeconds * 1000);
            connection.setReadTimeout(timeoutSeconds * 1000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            byte[] bytes = requestBody.getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    reply.append(readAll(in));
                }
            }
            return status;
        } catch (IOException e) {
            return ERROR_IO;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
