package com.fenvero.common.utils;

import com.fenvero.common.util.PrefsStore;

/**
 * 通用键值存储,存于 share_data 文件
 */
public class SharedPreferencesUtil {
    /**
     * All keys share this one file, separate from PrefsStore's files, so clearing it touches only
     * these keys.
     */
    private static final String FILE_NAME = "share_data";

    /**
     * The type of defaultValue picks the getter, as in PrefsStore.get.
     */
    public static Object getSharedPreference(String key, Object defaultValue) {
        return PrefsStore.get(FILE_NAME, key, defaultValue);
    }

    /**
     * Same rules as PrefsStore.put: read the value back with a default of the type it was saved
     * as.
     */
    public static void saveSharedPreferences(String key, Object value) {
        PrefsStore.put(FILE_NAME, key, value);
    }
}
