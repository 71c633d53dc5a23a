package com.landevia.baseutils.BaseUtils;

import android.content.Context;

/**
 * 提示入口,交给 ToastUtils 显示
 */
public class ToastHelper {

    public static void showToast(Context context, CharSequence text) {
        // Forwards to ToastUtils, which moves calls made off the main thread onto it.
        ToastUtils.show(context, text);
    }

    public static void showToast(Context context, int resId) {
        ToastUtils.show(context, resId);
    }
}
