/*
 * Hands the given context and string resource id on to ToastUtils.show and does nothing else.
 */
package com.landevia.baseutils.common;

import android.content.Context;

import com.landevia.baseutils.BaseUtils.ToastUtils;

/**
 * 试用次数提示
 */
public class TrialNotifier {

    public static void show(Context context, int resId) {
        ToastUtils.show(context, resId);
    }
}
