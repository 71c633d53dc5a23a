package com.fenvero.common.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler 宿主,默认实现均交给 HandlerHelper,以宿主自身作为消息 token
 */
public interface HandlerHost {
  /**
   * Interface fields are implicitly static and final, so every implementation shares this single
   * main-looper Handler.
   */
  Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Every default passes this host as the token, so all hosts share one main-thread queue but can
   * clear only their own work.
   */
  default boolean post(Runnable r) {
    return HandlerHelper.post(this, r);
  }

  default boolean postDelayed(Runnable r, long delayMillis) {
    return HandlerHelper.postDelayed(this, r, delayMillis);
  }

  default void postAtFront(Runnable r) {
    HandlerHelper.postAtFront(this, r);
  }

  /**
   * The no-argument overload clears this host's tagged work. The Runnable overload removes by
   * runnable across all hosts.
   */
  default void removeCallbacks() {
    HandlerHelper.removeAllCallbacks(this);
  }

  default boolean postAtTime(Runnable r, long uptimeMillis) {
    return HandlerHelper.postAtTime(this, r, uptimeMillis);
  }

  default void removeCallbacks(Runnable r) {
    HandlerHelper.removeCallbacks(this, r);
  }

  default Handler getHandler() {
    return HandlerHelper.getHandler(this);
  }

  default void removeAllCallbacks() {
    HandlerHelper.removeAllCallbacks(this);
  }

  default void clearCallbacks() {
    HandlerHelper.clearCallbacks(this);
  }

  /**
   * Clears only this host's messages, not the whole shared queue.
   */
  default void clearQueue() {
    HandlerHelper.removeAllCallbacks(this);
  }

  default boolean postDelayedSafe(Runnable r, long delayMillis) {
    return HandlerHelper.postDelayed(this, r, delayMillis);
  }

  default void postToMain(Runnable r) {
    // Unlike post, the enqueue result is discarded.
    HandlerHelper.post(this, r);
  }
}
