/*
 * Shows toasts through Toaster and queues delayed toasts on the main handler. No method here reads
 * host. showDelayed and postDelayed both lead to sendDelayed, and cancel leads to cancelPending,
 * so any cancel method can remove a token queued through any of them.
 */
package com.landevia.xzzj.contract;

import android.os.SystemClock;

import com.fenvero.common.handler.HandlerHost;
import com.hjq.toast.Toaster;

/**
 * 各视图提示方法的静态实现,交给 Toaster 显示;延时提示以 tag 为 token 投递到主线程,可按 tag 取消
 */
public final class ToastHelper {

    public static void showMessage(Object host, int rid) {
        Toaster.show(rid);
    }

    public static void showMessage(Object host, CharSequence message) {
        Toaster.show(message);
    }

    public static void showToast(Object host, CharSequence msg) {
        Toaster.showShort(msg);
    }

    public static void showToast(Object host, int resId) {
        Toaster.show(resId);
    }

    public static void showLongToast(Object host, CharSequence msg) {
        Toaster.showLong(msg);
    }

    public static void showLong(Object host, CharSequence text) {
        Toaster.showLong(text);
    }

    public static void showShort(Object host, CharSequence text) {
        Toaster.showShort(text);
    }

    public static void showError(Object host, CharSequence message) {
        Toaster.show(message);
    }

    public static void setProgress(Object host, int percent) {
        // A percent of 40 is shown as "40%".
        Toaster.show(percent + "%");
    }

    public static void setResult(Object host, Object result) {
        Toaster.show(result);
    }

    /**
     * Shows tag's text after delayMs; the tag is also the token that cancelPending removes.
     */
    public static void sendDelayed(Object host, final Object tag, long delayMs) {
        // A negative delay is raised to 0, so a delay of -500 runs at the current uptime. The tag
        // is both the text that is shown and the token that cancels it.
        HandlerHost.handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                Toaster.show(tag);
            }
        }, tag, SystemClock.uptimeMillis() + Math.max(delayMs, 0));
    }

    public static void cancelPending(Object host, Object tag) {
        // A null tag makes the handler remove every pending callback and message, not only the
        // ones queued here.
        HandlerHost.handler.removeCallbacksAndMessages(tag);
    }

    public static void showDelayed(Object host, Object message, long delayMs) {
        sendDelayed(host, message, delayMs);
    }

    public static void postDelayed(Object host, Object token, long delayMillis) {
        sendDelayed(host, token, delayMillis);
    }

    public static void cancel(Object host, Object token) {
        cancelPending(host, token);
    }
}
