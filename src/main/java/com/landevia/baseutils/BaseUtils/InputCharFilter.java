package com.landevia.baseutils.BaseUtils;

/**
 * 输入字符过滤:汉字、字母数字与常用标点
 */
public class InputCharFilter {
    private static final String ALLOWED_PUNCTUATION = "，。！？、；：“”‘’（）《》,.!?;:'\"()";

    public static boolean isChineseChar(char c) {
        // Covers only U+4E00 to U+9FA5. Ideographs outside this range return false.
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    public static boolean isLetterOrDigit(String s) {
        // matches must cover the whole string, so only a single ASCII letter or digit passes; "ab"
        // returns false.
        return s != null && s.matches("[a-zA-Z0-9]");
    }

    public static boolean isAllowedChar(char c) {
        // Only the listed Chinese and ASCII punctuation passes. Letters, digits and spaces return
        // false here.
        return ALLOWED_PUNCTUATION.indexOf(c) >= 0;
    }
}
