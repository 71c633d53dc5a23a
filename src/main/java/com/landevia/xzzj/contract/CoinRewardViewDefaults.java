package com.landevia.xzzj.contract;

import android.os.SystemClock;

import com.fenvero.common.handler.HandlerHost;
import com.hjq.toast.Toaster;

/**
 * CoinRewardView 方法的默认实现;消息投递到主线程 Handler,并以视图自身作为 token
 */
public final class CoinRewardViewDefaults {

    public static void post(CoinRewardView view, Object action) {
        postDelayed(view, action, 0);
    }

    /**
     * Only a Runnable action is run, on the main thread after the delay; the main handler has no
     * handleMessage, so any other object would have nothing to run it.
     */
    public static void postDelayed(CoinRewardView view, Object action, long delayMillis) {
        if (action instanceof Runnable) {
            // The view is the token, so removeMessages touches only this view's entries; tokens
            // match by identity, and a negative delay runs at once.
            HandlerHost.handler.postAtTime((Runnable) action, view,
                    SystemClock.uptimeMillis() + Math.max(delayMillis, 0));
        }
    }

    /**
     * Removes this view's pending messages with the given what; posted Runnables have what 0.
     */
    public static void removeMessages(CoinRewardView view, int what) {
        HandlerHost.handler.removeMessages(what, view);
    }

    /**
     * The view is unused; the toast is global.
     */
    public static void showToast(CoinRewardView view, CharSequence text) {
        Toaster.showShort(text);
    }

    public static void showLongToast(CoinRewardView view, CharSequence text) {
        Toaster.showLong(text);
    }
}
