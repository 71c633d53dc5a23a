/*
 * String helpers for empty and numeric checks, filename cleanup, regex extraction, a compact
 * timestamp, and splitting long text into pieces of at most count characters, either at the last
 * sentence-ending mark in each window or at a fixed width.
 */
package com.landevia.xzzj.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {
    /**
     * Sentence-ending punctuation where a long text may be cut.
     */
    private static final String DOTS = "。！？；.!?;\n";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * 整数或小数,如 "12"、"-3.5"
     */
    public static boolean isNumeric(String str) {
        // matches() requires the whole string to fit, so "1.", ".5", "+1" and "1e3" all give
        // false.
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * 去掉文件名不允许的字符及空白,如 "a/b:c d" 为 "abcd"
     */
    public static String deleteSpecialChar(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[\\\\/:*?\"<>|\\s]", "");
    }

    /**
     * 取出第一对 start 与 end(正则)之间的文字,如 extractString("写《春》吧", "\\《", "\\》") 为 "春";
     * 没有时返回空串
     */
    public static String extractString(String text, String start, String end) {
        // start and end are regex fragments, so the caller must escape characters such as ( or .;
        // the lazy group takes the text up to the first end after the first start.
        Matcher matcher = Pattern.compile(start + "(.*?)" + end).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * 当前时间,如 "20240101123000"
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * 最后一个断句标点之后的位置;没有断句标点时为整段长度
     */
    public static int getLastDotLocation(String text) {
        // Example: "ab。cd" returns 3, the index just past 。, so substring(0, 3) keeps the mark
        // with the first piece.
        for (int i = text.length() - 1; i >= 0; i--) {
            if (DOTS.indexOf(text.charAt(i)) >= 0) {
                return i + 1;
            }
        }
        return text.length();
    }

    /**
     * 把长文本按断句标点切成不超过 count 字的段;一句超过 count 时按 count 硬切
     */
    public static List<String> splitLongText(String text, int count) {
        List<String> result = new ArrayList<>();
        int position = 0;
        while (position < text.length()) {
            int length = Math.min(count, text.length() - position);
            if (text.length() - position > count) {
                // Only a window with more text after it is cut at a mark. Example with count 5:
                // "ab。cdefgh" cuts at 3 to give "ab。", the next window "cdefg" has no mark and is
                // cut hard, then "h" remains. count must be positive for position to advance.
                length = getLastDotLocation(text.substring(position, position + count));
            }
            String part = text.substring(position, position + length);
            // Blank pieces such as a lone newline are skipped, but the pieces that are kept are
            // not trimmed.
            if (part.trim().length() > 0) {
                result.add(part);
            }
            position += length;
        }
        return result;
    }

    /**
     * 按 count 字硬切,不看标点
     */
    public static List<String> splitLongText2(String text, int count) {
        List<String> result = new ArrayList<>();
        // Example: "abcdefg" with count 3 gives "abc", "def" and "g".
        for (int position = 0; position < text.length(); position += count) {
            String part = text.substring(position, Math.min(text.length(), position + count));
            if (part.trim().length() > 0) {
                result.add(part);
            }
        }
        return result;
    }
}
