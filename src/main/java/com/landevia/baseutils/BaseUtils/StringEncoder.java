package com.landevia.baseutils.BaseUtils;

import android.util.Base64;

/**
 * 字节内容转 Base64 文本(不换行)
 */
public class StringEncoder {

    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line, unlike the DEFAULT encoding PrefsStore uses.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
