/*
 * Encrypts and decrypts byte arrays with DES in ECB mode with PKCS7 padding. Each method builds a
 * key spec from raw bytes, puts a new Cipher in the shared static field, initialises it and runs
 * doFinal in one pass. A printed failure ends in a null result.
 */
package com.landevia.xzzj.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DESEncrypter {
	private static byte[][] Des3KEY = new byte[10][24];

	static final String Algorithm = "DES/ECB/PKCS7Padding"; // 定义加密算法
	static Cipher cipher;

	/**
	 * Decrypts the first argument using the second as the raw key. A wrong-length key or bad
	 * padding reaches the outer catch and yields null.
	 */
	public static byte[] desDecrypt(byte[] key, byte[] buf) {
		try {

			SecretKeySpec deskey = new SecretKeySpec(buf, Algorithm);
			try {
				cipher = Cipher.getInstance(Algorithm);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			}
			cipher.init(Cipher.DECRYPT_MODE, deskey);
			return cipher.doFinal(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] desEncrypt(byte[] plainText, byte[] keyText) {
		SecretKeySpec deskey = new SecretKeySpec(keyText, Algorithm);
		try {
			cipher = Cipher.getInstance(Algorithm);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		try {
			cipher.init(Cipher.ENCRYPT_MODE, deskey);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}

		// 加密
		try {
			// Padding adds 1 to 8 bytes, so a 5-byte input yields 8 bytes and an 8-byte input
			// yields 16.
			byte[] encryptedBytes = cipher.doFinal(plainText);
			return encryptedBytes;
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
