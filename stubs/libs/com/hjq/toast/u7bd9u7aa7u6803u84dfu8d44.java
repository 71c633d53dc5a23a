// Stand-in for Toaster (com.hjq.toast), which no registry serves: ToastUtils under its
// garbled name.
package com.hjq.toast;

public final class u7bd9u7aa7u6803u84dfu8d44 {
    private u7bd9u7aa7u6803u84dfu8d44() {
    }

    /** show */
    public static void 嬟鐦揬旻膐鍘穣村饣山忍(String text) {
        ToastUtils.show(text);
    }
}
