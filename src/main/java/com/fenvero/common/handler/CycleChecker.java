package com.fenvero.common.handler;

import android.os.Handler;
import android.os.Looper;

public interface CycleChecker {
  /**
   * Interface fields are implicitly static and final, so every implementation shares this single
   * main-looper Handler.
   */
  Handler mainHandler = new Handler(Looper.getMainLooper());

  boolean post(Runnable r);

  boolean postDelayed(Runnable r, long delayMillis);

  void removeCallbacks();

  boolean postAtTime(Runnable r, long uptimeMillis);

  void removeCallbacks(Runnable r);

  Handler getHandler();
}
