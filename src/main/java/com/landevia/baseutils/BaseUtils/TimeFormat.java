package com.landevia.baseutils.BaseUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeFormat {

    /**
     * @param seconds 秒级时间戳字符串,如 "1700000000"
     * @param pattern 格式,如 "yyyy-MM-dd"
     */
    public static String format(String seconds, String pattern) {
        // A non-numeric string throws NumberFormatException. A millisecond value would be
        // multiplied again and land far in the future. The output uses the device time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000L));
    }

    public static String formatTime(String seconds, String pattern) {
        return format(seconds, pattern);
    }

    /**
     * 毫秒时长转为 "mm:ss",如 83000 为 "01:23"
     */
    public static String formatTime(int millis) {
        return formatDuration(millis);
    }

    public static String hasMatch(long millis) {
        return formatDuration(millis);
    }

    public static String formatDuration(long millis) {
        // Negative input shows "00:00". Minutes are not capped at 59: 3,723,000 ms gives "62:03".
        long totalSeconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * 秒级时间戳字符串
     */
    public static String getTimestamp() {
        // Truncates to whole seconds.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String currentTimestamp() {
        return getTimestamp();
    }

    /**
     * 以当前时间命名的作品标题,如 "20240101123000"
     */
    public static String getTitle() {
        // One-second resolution, so two titles made in the same second are equal.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
