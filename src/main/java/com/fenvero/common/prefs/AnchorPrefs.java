package com.fenvero.common.prefs;

import com.fenvero.common.util.PrefsStore;

/**
 * 主播相关设置,存于 PrefsStore 的 WRITE_DATA 文件
 */
public class AnchorPrefs {

    /**
     * The result is an untyped Object, so the caller casts it to whatever type was stored under
     * the key.
     */
    public static Object get(String key, Object defaultValue) {
        return PrefsStore.getWriteData(key, defaultValue);
    }

    public static void put(String key, Object value) {
        PrefsStore.putWriteData(key, value);
    }

    /**
     * The anchor is kept as a JSON string.
     */
    public static void setCurrentAnchorJson(String anchorJson) {
        PrefsStore.setCurrentAnchor(anchorJson);
    }

    public static String getCurrentAnchorJson() {
        return PrefsStore.getCurrentAnchor();
    }

    public static void setSpeed(int speed) {
        PrefsStore.setAnchorSpeed(speed);
    }

    public static int getSpeed() {
        return PrefsStore.getAnchorSpeed();
    }
}
