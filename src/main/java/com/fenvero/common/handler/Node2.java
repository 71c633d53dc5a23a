package com.fenvero.common.handler;

import android.os.Handler;
import android.os.SystemClock;

/**
 * CycleChecker 方法的默认实现,均作用于主线程 Handler
 */
public final class Node2 {
    public static void removeAllCallbacks(CycleChecker checker) {
        // Removes only messages tagged with this checker as token, leaving other checkers' posts
        // on the shared handler.
        CycleChecker.mainHandler.removeCallbacksAndMessages(checker);
    }

    public static boolean post(CycleChecker checker, Runnable r) {
        return checker.postDelayed(r, 0);
    }

    public static boolean postDelayed(CycleChecker checker, Runnable r, long delayMillis) {
        // A negative delay is clamped to zero so the target time is never earlier than now.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        // Goes through the checker's own postAtTime, so an override there also applies to post and
        // postDelayed.
        return checker.postAtTime(r, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeCallbacks(CycleChecker checker, Runnable r) {
        // Removes the runnable regardless of token, so a runnable posted by another checker is
        // removed too.
        CycleChecker.mainHandler.removeCallbacks(r);
    }

    public static boolean postAtTime(CycleChecker checker, Runnable r, long uptimeMillis) {
        // The checker is passed as the message token, which is what lets removeAllCallbacks drop
        // only this checker's pending work.
        return CycleChecker.mainHandler.postAtTime(r, checker, uptimeMillis);
    }

    public static Handler getHandler(CycleChecker checker) {
        return CycleChecker.mainHandler;
    }
}
