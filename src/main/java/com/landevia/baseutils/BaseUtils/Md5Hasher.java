package com.landevia.baseutils.BaseUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 设备标识的 md5 摘要(32 位小写十六进制)
 */
public class Md5Hasher {

    public static String hash(String value) {
        // null gives the same digest as an empty input.
        if (value == null) {
            value = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // & 0xff makes the byte unsigned, so each byte prints as two hex digits: -1
                // becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Returns an empty string instead of throwing if MD5 is unavailable.
            return "";
        }
    }

    /**
     * Shortens an over-long id to its 32-character md5.
     */
    public static String encode(String value) {
        return hash(value);
    }
}
