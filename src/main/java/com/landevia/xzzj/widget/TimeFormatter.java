/*
 * Formats a millisecond count as zero-padded minutes:seconds.
 */
package com.landevia.xzzj.widget;

import java.util.Locale;

public class TimeFormatter {

    public static String formatTime(long milliseconds) {
        int seconds = (int) (milliseconds / 1000 % 60);
        // Minutes are not wrapped into hours: 3,725,000 ms gives 62 minutes and 3725 % 60 = 5
        // seconds, so "62:05".
        int minutes = (int) ((milliseconds / (1000 * 60)));
        return String.format(Locale.getDefault(), "%02d", minutes) + ":" +
                String.format(Locale.getDefault(), "%02d", seconds);
    }
}
