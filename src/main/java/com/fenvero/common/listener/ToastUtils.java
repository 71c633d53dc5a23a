/*
 * Static wrappers that send toast requests to the Toaster library: long and short text, a delayed
 * show of an object, a resource id, and cancellation. Each call goes straight to one of Toaster's
 * static methods.
 */
package com.fenvero.common.listener;

import com.hjq.toast.Toaster;

/**
 * Toast 调用的静态转发，交给 Toaster 处理。
 */
public final class ToastUtils {

    public static void showLongText(
            ToastApi toastApi,
            CharSequence text
    ) {
        Toaster.showLong(text);
    }

    public static void showShortText(
            ToastApi toastApi,
            CharSequence text
    ) {
        Toaster.showShort(text);
    }

    public static void showWithDuration(ToastApi toastApi, Object object, long duration) {
        Toaster.delayedShow(object, duration);
    }

    public static void cancelToast(
            ToastApi toastApi,
            Object object
    ) {
        Toaster.cancel();
    }

    public static void showResource(ToastApi toastApi, int s) {
        Toaster.show(s);
    }

}
