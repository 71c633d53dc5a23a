// Stand-in for Toaster (com.hjq.toast), which no registry serves: shows toasts with
// Android's Toast from any thread (posted to the main thread), using the application given to init.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Context context;
    private static Toast current;

    private Toaster() {
    }

    public static void init(Application application) {
        context = application;
    }

    /** Debug mode only adds checks in the real library; the stand-in has none to switch. */
    public static void setDebugMode(boolean debug) {
    }

    public static void show(Object object) {
        show(String.valueOf(object), Toast.LENGTH_SHORT);
    }

    /** Shows the string resource with this id. */
    public static void show(int id) {
        show(context.getString(id), Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /** Shows the object's text after delayMillis. */
    public static void delayedShow(Object object, long delayMillis) {
        HANDLER.postDelayed(() -> show(object), delayMillis);
    }

    /** Cancels the toast shown last, if any. */
    public static void cancel() {
        HANDLER.post(() -> {
            if (current != null) {
                current.cancel();
            }
        });
    }

    private static void show(CharSequence text, int duration) {
        if (context == null) {
            throw new IllegalStateException("Toaster is not initialised; call init(application) first");
        }
        // Toaster by default cancels the showing toast first. This stub does not, so Android
        // queues each one.
        HANDLER.post(() -> {
            current = Toast.makeText(context, text, duration);
            current.show();
        });
    }
}
