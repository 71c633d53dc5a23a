/*
 * Declares what a context-backed object offers: its Context, resource lookups, system services,
 * toasts, and token-based delayed posting and cancelling. ContextUtils supplies the resource
 * lookups through getContext().
 */
package com.landevia.xzzj.contract;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * 提供 Context 及其资源访问与提示方法的对象
 */
public interface ContextProvider {

    Context getContext();

    int getColor(int resId);

    Drawable getDrawable(int resId);

    Resources getResources();

    String getString(int resId);

    String getString(int resId, Object... formatArgs);

    Object getSystemService(Class serviceClass);

    void postDelayed(Object token, long delayMillis);

    void showToast(int resId);

    void showLong(CharSequence text);

    void showShort(CharSequence text);

    void cancel(Object token);
}
