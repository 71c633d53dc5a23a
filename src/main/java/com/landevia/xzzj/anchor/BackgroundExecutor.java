/*
 * Provides one shared thread pool. The pool is built lazily on the first getInstance call, because
 * the JVM initializes the nested holder class only when it is first touched.
 */
package com.landevia.xzzj.anchor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor extends ThreadPoolExecutor {


    public static BackgroundExecutor getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final BackgroundExecutor instance = new BackgroundExecutor();
    }

    private BackgroundExecutor() {
        // Pool size scales with cores: on 8 cores, 16 core threads and up to 80 threads, with
        // extra threads ending after 60 idle seconds. Extra threads start only once the 1000-slot
        // queue is full; beyond that, AbortPolicy makes submit throw RejectedExecutionException.
        super(Runtime.getRuntime().availableProcessors() * 2, Runtime.getRuntime().availableProcessors() * 5 * 2,
                60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(1000), new AbortPolicy());
    }

}
