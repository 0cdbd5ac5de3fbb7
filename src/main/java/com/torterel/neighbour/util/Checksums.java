package com.torterel.neighbour.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 文件校验
 */
public final class Checksums {
	public static boolean verify(String expectedHash, File file) {
		boolean verified = true;
		Logger.debug();
		if (expectedHash == null || "".equals(expectedHash)) {
			Logger.debug();
		} else if (!file.exists() || file.length() == 0) {
			verified = false;
		} else {
			String actualHash = toHex(file);
			Logger.debug();
			if (actualHash == null || "".equals(actualHash) || !actualHash.equals(expectedHash)) {
				Logger.debug();
				verified = false;
			} else {
				Logger.debug();
			}
		}
		return verified;
	}

	/**
	 * 生成文件的摘要
	 */
	private static byte[] computeDigest(File file) {
		byte[] digest = null;
		InputStream fis = null;
		try {
			fis = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int numRead = 0;
			MessageDigest messageDigest = MessageDigest.getInstance(labels[0]);
			do {
				numRead = fis.read(buffer);
				if (numRead > 0) {
					messageDigest.update(buffer, 0, numRead);
				}
			} while (numRead != -1);
			digest = messageDigest.digest();
		} catch (Exception e) {
			Logger.exception();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					Logger.exception();
					digest = null;
				}
			}
		}
		return digest;
	}

	private static String toHex(File file) {
		String result = "";
		byte[] digest = computeDigest(file);
		if (digest != null && digest.length > 0) {
			String newVal = "";
			for (int i = 0; i < digest.length; i++) {
				newVal = Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1);
				result += newVal;
			}
		}
		return result;
	}

	/**
	 * 解码混淆的字符串常量
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 66;
					break;
				case 1:
					mask = 56;
					break;
				case 2:
					mask = 101;
					break;
				case 3:
					mask = 27;
					break;
				default:
					mask = 2;
					break;
			}
			chars[i] = (char) (mask ^ chars[i]);
		}
		return new String(chars).intern();
	}

	private final static String[] labels = {decode(""), decode(""), decode(""), decode(""), decode("")};
}
