/*
 * Toast operations: show an object for a duration, show a string resource, show long or short
 * text, and cancel.
 */
package com.fenvero.common.listener;

import androidx.annotation.StringRes;

public interface ToastApi {
    void show(Object toast, long duration);
    void showRes(@StringRes int resId);
    void showLong(CharSequence text);
    void showShort(CharSequence text);
    void cancel(Object toast);
}
