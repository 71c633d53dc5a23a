/*
 * Hands out two lazily created RequestManager instances from HttpManager, each pointed at
 * cacert.pem in the app directory. A manager is cached until clearRequests runs or until a lookup
 * finds MANAGE_EXTERNAL_STORAGE not granted; in that case every call builds a new one.
 * RequestBuilder gathers a url, params, token, body and a RequestManager, then sends through
 * postJson or postJson2. It forwards each HttpCallback event to a RequestListener.
 */
package com.landevia.xzzj.account;

import android.Manifest;
import android.content.Context;

import com.fenvero.jni.curl.HttpCallback;
import com.fenvero.jni.curl.HttpManager;
import com.fenvero.jni.curl.RequestManager;
import com.fenvero.jni.curl.utils.Misc;

import java.util.HashMap;
import java.util.Map;

public enum RequestHolder {

    /**
     * The single constant makes this a process-wide singleton, so every caller shares request and
     * backupRequest.
     */
    INSTANCE;

    RequestManager request;
    RequestManager backupRequest;

    public RequestManager getRequest(Context context) {
        // Without MANAGE_EXTERNAL_STORAGE the cache is dropped, so each call in that state returns
        // a new manager.
        if (!com.hjq.permissions.XXPermissions.isGranted(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            request = null;
        }
        if (request == null) {
            request = HttpManager.INSTANCE.getRequest();
            // The certificate path is set only when a manager is created; a reused manager keeps
            // the path it was given.
            request.setCertPath(Misc.getAppDir(context) + "cacert.pem");
        }
        return request;
    }

    /**
     * Drops only the cached references, so the next getRequest or getBackupRequest builds new
     * managers.
     */
    public void clearRequests() {
        request = null;
        backupRequest = null;
    }

    /**
     * Uninit runs before Init so HttpManager starts over. The cached managers here stay as they
     * are unless clearRequests is also called.
     */
    public void reinit(Context context) {
        HttpManager.INSTANCE.Uninit();
        HttpManager.INSTANCE.Init(5, context);
    }

    /**
     * Follows the same rules as getRequest but uses its own field, so the two getters can return
     * different objects.
     */
    public RequestManager getBackupRequest(Context context) {
        if (!com.hjq.permissions.XXPermissions.isGranted(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            backupRequest = null;
        }
        if (backupRequest == null) {
            backupRequest = HttpManager.INSTANCE.getRequest();
            backupRequest.setCertPath(Misc.getAppDir(context) + "cacert.pem");
        }
        return backupRequest;
    }

    /**
     * Setters return this for chaining. Nothing is sent until sendPostJson or sendJson is called.
     */
    public static class RequestBuilder {
        private Map<String, String> params = new HashMap<>();;
        private Map<String, String> headers = new HashMap<>();
        private Map<String, String> extras = new HashMap<>();
        /**
         * Starts as "" rather than null, so an unset url reaches the manager as an empty string.
         */
        private String url = "";

        private String token;
        private String body;
        private String mode;

        private String appKey;
        private String apiName;
        private String version;
        private String sessionId;
        private String userAgent;

        private RequestManager manager;

        /**
         * Without setManager this returns silently and the listener is never called. Otherwise
         * timeout and maxRetry go to postJson2 with url, params, token and body, and each callback
         * is forwarded unchanged.
         */
        public void sendPostJson(int timeout, int maxRetry, final RequestListener listener) {
            if (manager == null) {
                return;
            }
            manager.postJson2(timeout, maxRetry, url, params, token, body, new HttpCallback() {
                @Override
                public void success(String result) {
                    listener.success(result);
                }

                @Override
                public void progress(float progress) {
                    listener.progress(progress);
                }

                @Override
                public void fail(int code) {
                    listener.fail(code);
                }
            });
        }

        public RequestBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public RequestBuilder addParam(String key, String value) {
            // A repeated key replaces the earlier value, as HashMap.put does.
            params.put(key, value);
            return this;
        }

        public RequestBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /**
         * Works like sendPostJson but calls postJson, which takes no retry count. It is also a
         * silent no-op when manager is null.
         */
        public void sendJson(int timeout, final RequestListener listener) {
            if (manager == null) {
                return;
            }
            manager.postJson(timeout, url, params, token, body, new HttpCallback() {
                @Override
                public void success(String result) {
                    listener.success(result);
                }

                @Override
                public void progress(float progress) {
                    listener.progress(progress);
                }

                @Override
                public void fail(int code) {
                    listener.fail(code);
                }
            });
        }

        public RequestBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        public RequestBuilder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public RequestBuilder setSessionId(String sessionId) {
            this.mode = sessionId;
            return this;
        }

        public RequestBuilder setMode(String mode) {
            this.sessionId = mode;
            return this;
        }

        public RequestBuilder setManager(RequestManager manager) {
            this.manager = manager;
            return this;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public RequestBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public RequestBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public RequestBuilder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }
    }

    /**
     * success carries the response text, progress a float from the transport, and fail an int
     * code, each passed through from HttpCallback.
     */
    public interface RequestListener {
        void success(String json);
        void progress(float progress);
        void fail(int errorCode);
    }
}
