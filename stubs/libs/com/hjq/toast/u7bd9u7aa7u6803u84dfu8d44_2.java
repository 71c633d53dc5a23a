// Stand-in for Toaster (com.hjq.toast), which no registry serves: Toaster under its
// garbled name: init with the application, debug mode, and show.
package com.hjq.toast;

import android.app.Application;

public final class u7bd9u7aa7u6803u84dfu8d44_2 {
    private u7bd9u7aa7u6803u84dfu8d44_2() {
    }

    public static void init(Application application) {
        Toaster.init(application);
    }

    /** Debug mode only adds checks in the real library; the stand-in has none to switch. */
    public static void setDebugMode(boolean debug) {
    }

    /** show */
    public static void 嬟鐦揬旻膐鍘穣村饣山忍(CharSequence text) {
        Toaster.show(text);
    }
}
