// Stand-in for com.fenvero.jni.curl.HttpManager of the app's native HTTP library, which no registry
// serves. It owns the worker threads that every RequestManager sends its requests on.
package com.fenvero.jni.curl;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum HttpManager {

    INSTANCE;

    private static final int DEFAULT_THREADS = 5;

    private ExecutorService executor;

    /**
     * Starts threadCount worker threads for the requests; a running pool is kept.
     */
    public synchronized void Init(int threadCount, Context context) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(1, threadCount));
        }
    }

    /**
     * Stops taking new requests; the ones already sent still finish and report.
     */
    public synchronized void Uninit() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    public RequestManager getRequest() {
        return new RequestManager();
    }

    synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(DEFAULT_THREADS);
        }
        return executor;
    }
}
