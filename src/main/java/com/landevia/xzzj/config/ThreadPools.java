/*
 * Exposes the shared TaskExecutor instance as the ExecutorService for background work.
 */
package com.landevia.xzzj.config;

import com.fenvero.common.threadpool.TaskExecutor;

import java.util.concurrent.ExecutorService;

/**
 * 后台任务线程池
 */
public class ThreadPools {

    public static ExecutorService getExecutor() {
        return TaskExecutor.getInstance();
    }
}
