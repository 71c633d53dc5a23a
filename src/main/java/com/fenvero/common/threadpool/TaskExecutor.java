/*
 * Provides one process-wide thread pool, built lazily by the nested holder class on the first
 * getInstance call.
 */
package com.fenvero.common.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** 任务执行器 */
public final class TaskExecutor extends ThreadPoolExecutor {

  public static TaskExecutor getInstance() {
    return Holder.INSTANCE;
  }

  private static class Holder {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
  }

  private TaskExecutor() {
    // With 8 processors there are 16 core threads, and more threads up to 400 start only after the
    // 1000-task queue fills; beyond that, submitted tasks throw RejectedExecutionException.
    super(
        Runtime.getRuntime().availableProcessors() * 2,
        Runtime.getRuntime().availableProcessors() * 50,
        60L,
        TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(1000),
        new ThreadPoolExecutor.AbortPolicy());
  }
}
