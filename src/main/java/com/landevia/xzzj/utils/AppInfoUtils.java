/*
 * Hashes the first signing certificate of an installed package with the algorithm chosen by type.
 * Any exception, such as an unknown package or algorithm, yields an empty string.
 */
package com.landevia.xzzj.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 应用签名信息
 */
public class AppInfoUtils {

    /**
     * 签名证书摘要,如 "AB:CD:..."(type 为 MD5、SHA1 或 SHA256);取不到时为空串
     */
    @SuppressWarnings("deprecation")
    public static String getSingInfo(Context context, String packageName, String type) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            Signature signature = info.signatures[0];
            // "SHA1" and "SHA256" are mapped to the standard names "SHA-1" and "SHA-256". Any
            // other type, such as "MD5", is passed unchanged, and a name MessageDigest does not
            // know throws and ends in the catch.
            String algorithm = "SHA1".equals(type) ? "SHA-1" : "SHA256".equals(type) ? "SHA-256" : type;
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // b & 0xff turns the byte into an int from 0 to 255, and %02X keeps the leading
                // zero, so 10 prints as "0A".
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
