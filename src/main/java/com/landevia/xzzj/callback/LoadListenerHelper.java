/*
 * Provides five static show and handle methods that take a LoadListener with result, completion,
 * failure or message data. Every body is empty and no argument is read, so any values, nulls
 * included, are accepted.
 */
package com.landevia.xzzj.callback;

import java.util.List;

// LoadListener 默认方法的空实现
public final class LoadListenerHelper {

    public static void showResult(LoadListener callback, String data, List list) {
    }

    public static void showComplete(LoadListener callback, String data, String extra) {
    }

    public static void showFailed(LoadListener callback, String msg) {
    }

    public static void handleListResult(LoadListener callback, String data, List list) {
    }

    public static void handleMessageResult(LoadListener callback, String data, String message) {
    }
}
