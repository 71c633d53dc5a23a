/*
 * Formats the current local time as text, with one pattern for display and one compact all-digit
 * pattern for file names.
 */
package com.landevia.baseutils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间字符串
 */
public class TimeUtils {

    /**
     * 显示用时间,如 "2024-01-01 12:30:00"
     */
    public static String getTimeString() {
        // A new SimpleDateFormat per call means no formatter instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 文件名用时间戳,如 "20240101123000"
     */
    public static String getFileTimeString() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
