/*
 * Computes MD5 digests as 32-character lowercase hex strings, either from a string's bytes in the
 * platform default charset or from a file read in 1024-byte chunks; three hex-encoding routes
 * produce the same text.
 */
package com.fenvero.common.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

  private static final char[] HEX_DIGITS = {
      '0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
  };

  /**
   * 将二进制转化为16进制字符串
   *
   * @param b 二进制字节数组
   * @return String
   */
  private static final String toHex(byte[] b) {

    StringBuilder sb = new StringBuilder(b.length * 2);

    for (int i = 0; i < b.length; i++) {

      // Masking before shifting keeps indexes in 0–15 for negative bytes: 0xAB gives 10 then 11,
      // that is "ab".
      sb.append(
          HEX_DIGITS
              [(b[i] & 0xf0) >>> 4]);

      sb.append(
          HEX_DIGITS
              [b[i] & 0x0f]);

    }

    return sb.toString();
  }



  // 测试主函数


  public static void main(String args[]) {

    String s = new String("123456");

    System.out.println("原文：" + s);

    String d = md5Hex(s);
    System.out.println("加密成密文：" + d);
  }

  // MD5加密，32位
  public static final String md5Hex(String src) {
    char[] hexDigits = {
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    try {

      byte[] btInput = src.getBytes();

      // 获得MD5摘要算法的 MessageDigest 对象

      MessageDigest mdInst =
          MessageDigest.getInstance("MD5");

      // 使用指定的字节更新摘要

      mdInst.update(btInput);

      // 获得密文
      byte[] md = mdInst.digest();

      // 把密文转换成十六进制的字符串形式

      int j = md.length;

      char str[] = new char[j * 2];

      int k = 0;

      for (int i = 0; i < j; i++) {

        byte byte0 = md[i];

        // The >>> operator binds tighter than &, so the sign-extended byte is shifted first and
        // the mask keeps the high nibble: for 0xAB, 0xFFFFFFAB >>> 4 & 0xf is 10.
        str[k++] =
            hexDigits[byte0 >>> 4 & 0xf];

        str[k++] =
            hexDigits[byte0 & 0xf];

      }
      return new String(str);
    } catch (Exception e) {

      // Any failure, including a null src, returns null rather than throwing.
      return null;

    }

  }



 public static final String md5File(String strFile) {

    try {

      InputStream fis;

      fis = new FileInputStream(strFile);

      byte[] buffer = new byte[1024];

      int numRead = 0;


      MessageDigest mdTemp = MessageDigest.getInstance("MD5");

      // 使用指定字节更新摘要

      while ((numRead = fis.read(buffer)) > 0) {

        // read returns -1 at end of file, which ends the loop, and only the numRead bytes it
        // filled are hashed.
        mdTemp.update(buffer, 0, numRead);

      }

      // 操作完毕，关闭文件流

      fis.close();

      // 返回结果

      return toHex(mdTemp.digest());

    } catch (Exception e) {

      return null;
    }
  }



  /**
   * 以BigInteger的形式进行MD5加密
   */

  public static String md5Bigint(String str) {

    byte[] digest = null;

    MessageDigest md5;

    try {

      md5 = MessageDigest.getInstance("md5");

      digest = md5.digest(str.getBytes());

    } catch (NoSuchAlgorithmException e) {

      throw new RuntimeException("没有md5这个算法！");

    }

    // Signum 1 reads the digest as positive and toString(16) drops leading zeros, so a digest
    // starting with byte 0x0f yields 31 digits; the loop pads it back to 32.
    String hashStr =

        // 参数1：大数的符号，正负 参数2：数据

        new BigInteger(1, digest).toString(16);

    // 少于32位，需要在高位不足部分补零

    int lackBit = 32 - hashStr.length();

    for (int i = 0; i < lackBit; i++) {

      hashStr = "0" + hashStr;

    }

    return hashStr;

  }
}
