package com.fenvero.common.handler;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * HandlerHost 方法的默认实现,均作用于主线程 Handler
 */
public final class HandlerHelper {
    public static void removeAllCallbacks(HandlerHost checker) {
        // Removes only messages tagged with this checker as token, leaving other checkers' posts
        // on the shared handler.
        HandlerHost.handler.removeCallbacksAndMessages(checker);
    }

    public static boolean post(HandlerHost checker, Runnable r) {
        // A zero delay still goes through checker.postAtTime, so an override there applies here
        // too.
        return checker.postDelayed(r, 0);
    }

    public static boolean postDelayed(HandlerHost checker, Runnable r, long delayMillis) {
        // A negative delay is clamped to zero so the target time is never earlier than now.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        // Goes through the checker's own postAtTime, so an override there also applies to post and
        // postDelayed.
        return checker.postAtTime(r, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeCallbacks(HandlerHost checker, Runnable r) {
        // Removes the runnable regardless of token, so a runnable posted by another checker is
        // removed too.
        HandlerHost.handler.removeCallbacks(r);
    }

    public static boolean postAtTime(HandlerHost checker, Runnable r, long uptimeMillis) {
        // The checker is passed as the message token, which is what lets removeAllCallbacks drop
        // only this checker's pending work.
        return HandlerHost.handler.postAtTime(r, checker, uptimeMillis);
    }

    public static Handler getHandler(HandlerHost checker) {
        // The checker argument is ignored, and every host gets the same main-looper handler.
        return HandlerHost.handler;
    }

    public static Handler handlerOf(HandlerHost checker) {
        return getHandler(checker);
    }

    public static void clearCallbacks(HandlerHost checker) {
        removeAllCallbacks(checker);
    }

    public static void postAtFront(HandlerHost checker, Runnable r) {
        // Tagged with the checker like postAtTime, so removeAllCallbacks drops it too.
        Message message = Message.obtain(HandlerHost.handler, r);
        // removeCallbacksAndMessages(token) matches on message.obj, so this field is what marks
        // the message as the checker's.
        message.obj = checker;
        // Jumps ahead of everything already queued, including earlier-timed posts. The send result
        // is discarded.
        HandlerHost.handler.sendMessageAtFrontOfQueue(message);
    }
}
