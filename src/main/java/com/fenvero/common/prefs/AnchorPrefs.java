package com.fenvero.common.prefs;

import com.fenvero.common.util.ChainedFilter;

/**
 * 主播相关设置,存于 ChainedFilter 的 WRITE_DATA 文件
 */
public class AnchorPrefs {

    public static Object get(String key, Object defaultValue) {
        return ChainedFilter.getWriteData(key, defaultValue);
    }

    public static void put(String key, Object value) {
        ChainedFilter.putWriteData(key, value);
    }

    public static void setCurrentAnchorJson(String anchorJson) {
        ChainedFilter.setCurrentAnchor(anchorJson);
    }

    public static String getCurrentAnchorJson() {
        return ChainedFilter.getCurrentAnchor();
    }

    public static void setSpeed(int speed) {
        ChainedFilter.setAnchorSpeed(speed);
    }

    public static int getSpeed() {
        return ChainedFilter.getAnchorSpeed();
    }
}
