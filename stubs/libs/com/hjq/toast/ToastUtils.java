// Stand-in for Toaster (com.hjq.toast), which no registry serves: the older ToastUtils
// entry point, showing through Toaster.
package com.hjq.toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        Toaster.showShort(text);
    }
}
