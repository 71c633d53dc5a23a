package com.landevia.baseutils.BaseUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短时 Toast 提示;非主线程调用时转到主线程显示
 */
public class ToastUtils {
    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, CharSequence text) {
        // Holding the application context means a delayed post keeps no reference to an Activity.
        final Context appContext = context.getApplicationContext();
        // Main-thread calls show at once. Other threads post, so the toast appears after the main
        // thread's current work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(Context context, int resId) {
        // An unknown resId throws Resources.NotFoundException here, on the calling thread.
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showResMessage(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessageRes(Context context, int resId) {
        show(context, resId);
    }
}
