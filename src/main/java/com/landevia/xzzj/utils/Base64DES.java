/*
 * Wraps javax.crypto DES so that strings travel as single-line Base64 text and files are stored as
 * Base64 text. Every path goes through doFinal, which builds a new Cipher on each call, so no
 * cipher state is shared between calls or threads. The string methods catch every exception and
 * return "", so a wrong key or corrupt input looks to callers like empty content. The file methods
 * only print the stack trace.
 */
package com.landevia.xzzj.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 加密后 Base64 编码(不换行)。密钥取 UTF-8 字节的前 8 字节,不足 8 字节时以 0 补齐。
 * encrypt/decrypt 用 DES/ECB/PKCS5Padding,用于本地数据文件;encrypt2/decrypt2 用
 * DES/CBC/PKCS5Padding、向量同密钥,以接口编号为密钥,用于与服务器交换的数据
 */
public class Base64DES {
    private static final String ECB = "DES/ECB/PKCS5Padding";
    private static final String CBC = "DES/CBC/PKCS5Padding";
    /**
     * Key of the .mykj work files.
     */
    private static final String FILE_KEY = "mykj";

    /**
     * Counting is by UTF-8 bytes, not characters, and bytes past the eighth are dropped. So
     * "abcdefgh123" and "abcdefgh" give the same key, and a Chinese character takes three of the
     * eight bytes.
     */
    private static byte[] keyBytes(String key) {
        byte[] bytes = new byte[8];
        byte[] source = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(source, 0, bytes, 0, Math.min(source.length, 8));
        return bytes;
    }

    private static byte[] doFinal(int mode, String transformation, String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes(key), "DES");
        // ECB takes no IV and rejects one at init, so only the CBC transformation gets an
        // IvParameterSpec.
        if (CBC.equals(transformation)) {
            cipher.init(mode, keySpec, new IvParameterSpec(keyBytes(key)));
        } else {
            cipher.init(mode, keySpec);
        }
        return cipher.doFinal(data);
    }

    /**
     * 加密失败时返回空串
     */
    public static String encrypt(String data, String key) {
        try {
            // PKCS5 padding always adds 1 to 8 bytes, so a 5-byte input encrypts to 8 bytes and an
            // 8-byte input to 16. Base64 turns those into 12 and 24 characters.
            return Base64.encodeToString(doFinal(Cipher.ENCRYPT_MODE, ECB, key, data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解密失败(非本密钥加密的内容)时返回空串
     */
    public static String decrypt(String data, String key) {
        try {
            // A wrong key usually surfaces as a padding error from doFinal, which lands in the
            // catch below.
            return new String(doFinal(Cipher.DECRYPT_MODE, ECB, key, Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encrypt2(String data, String key) {
        try {
            return Base64.encodeToString(doFinal(Cipher.ENCRYPT_MODE, CBC, key, data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decrypt2(String data, String key) {
        try {
            return new String(doFinal(Cipher.DECRYPT_MODE, CBC, key, Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 把文件内容加密后以 Base64 文本写入 destPath
     */
    public static void encodeToFile(String srcPath, String destPath) {
        try {
            byte[] data = Files.readAllBytes(new File(srcPath).toPath());
            // The whole file is read into memory and encrypted in one doFinal call. Peak memory is
            // roughly the file size, plus the ciphertext, plus its Base64 form, which is about a
            // third larger again.
            byte[] encoded = Base64.encode(doFinal(Cipher.ENCRYPT_MODE, ECB, FILE_KEY, data), Base64.NO_WRAP);
            try (FileOutputStream out = new FileOutputStream(destPath)) {
                out.write(encoded);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * encodeToFile 的逆过程,还原出原文件内容写入 destPath
     */
    public static void decodeToFile(String srcPath, String destPath) {
        try {
            byte[] encoded = Files.readAllBytes(new File(srcPath).toPath());
            // The output stream is opened only after Base64 decoding and decryption succeed, so a
            // bad source file leaves any existing destPath untouched.
            byte[] data = doFinal(Cipher.DECRYPT_MODE, ECB, FILE_KEY, Base64.decode(encoded, Base64.NO_WRAP));
            try (FileOutputStream out = new FileOutputStream(destPath)) {
                out.write(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
