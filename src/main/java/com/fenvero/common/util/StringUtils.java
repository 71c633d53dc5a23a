package com.fenvero.common.util;

/**
 * 字符串判空
 */
public class StringUtils {

    /**
     * Whitespace-only strings such as " " count as not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
