/*
 * Formats the current time for use in file names.
 */
package com.landevia.xzzj.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间字符串
 */
public class TimeUtils {

    /**
     * 用于文件名的当前时间,如 "20240101_123000"
     */
    public static String currentTimeString() {
        // SimpleDateFormat is not thread-safe, so each call builds its own.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
    }
}
