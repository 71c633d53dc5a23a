/*
 * Static notify helpers for a ResultListener; as written, neither body uses the listener or its
 * values.
 */
package com.fenvero.common.listener;

public final class OaidHelper {

    // ResultListener 默认回调的空实现
    public static void notifyValue(ResultListener sink, String value) {
    }

    public static void notifyResult(ResultListener sink, String value, String key) {
    }
}
