package com.landevia.xzzj.utils;

/**
 * 去除表情符号
 */
public class EmojiFilter {

    /**
     * Drops surrogate pairs (emoji outside the basic plane) and the common symbol, dingbat and
     * variation-selector ranges.
     */
    public static String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // Both halves of a surrogate pair are dropped, and so are unpaired surrogates.
            // Removing 0x200D keeps joined sequences from leaving stray joiners, and CJK text is
            // untouched.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0xFE00 && c <= 0xFE0F) || c == 0x200D) {
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
