/*
 * Provides six static methods that match LoadListener's failure, completion, loaded, list and
 * result callbacks. Each has an empty body and reads none of its arguments, so any of them can be
 * called without effect, even with nulls.
 */
package com.landevia.xzzj.callback;

import java.util.List;

// LoadListener 默认方法的空实现
public final class LoadListenerDefaults {

    public static void onFailed(LoadListener callback, String msg) {
    }

    public static void onComplete(LoadListener callback, String data, String extra) {
    }

    public static void onLoaded(LoadListener callback, String data, List list) {
    }

    public static void onListLoaded(LoadListener callback, String data, List list) {
    }

    public static void onListResult(LoadListener callback, String data, List list) {
    }

    public static void onResult(LoadListener callback, String data, String extra) {
    }
}
