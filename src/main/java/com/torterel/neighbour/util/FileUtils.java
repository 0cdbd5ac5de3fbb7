package com.torterel.neighbour.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 文件操作
 */
public final class FileUtils {
	/**
	 * 按行读取文件
	 */
	public static ArrayList<String> readLines(InputStream inputStream) {
		ArrayList<String> lines = new ArrayList<String>();
		try {
			String encoding = labels[4];
			InputStreamReader isReader = new InputStreamReader(inputStream, encoding);
			BufferedReader bufReader = new BufferedReader(isReader, 2048);
			String tmpLineContent = "";
			while ((tmpLineContent = bufReader.readLine()) != null) {
				tmpLineContent = tmpLineContent.trim();
				if (!"".equals(tmpLineContent)) {
					lines.add(tmpLineContent);
				}
			}
			isReader.close();
			bufReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lines;
	}

	/**
	 * 递归删除文件夹
	 */
	public static void deleteRecursively(String filePath) {
		File fileDir = new File(filePath);
		if (!fileDir.exists()) {
			return;
		}
		if (fileDir.isDirectory()) {
			for (File inFile : fileDir.listFiles()) {
				deleteRecursively(inFile.getAbsolutePath());
				inFile.delete();
			}
		}
		fileDir.delete();
	}

	/**
	 * 写文本文件到本地
	 */
	public static boolean writeText(String filePath, String content, Context context) {
		if (context == null) {
			throw new IllegalArgumentException(labels[0]);
		}
		boolean result = false;
		Logger.verbose();
		if (!NeighbourHelper.isSdCardMounted()) {
			Logger.debug();
		} else if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(content)) {
			// no handle
		} else {
			try {
				File targetFile = new File(filePath);
				if (!targetFile.exists()) {
					targetFile.createNewFile();
				}
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(targetFile);
					fos.write(content.getBytes(labels[3]));
					fos.flush();
				} finally {
					if (fos != null) {
						fos.close();
					}
				}
				result = true;
			} catch (IOException e) {
				Logger.exception();
			}
		}
		return result;
	}

	/**
	 * 写二进制文件到本地
	 *
	 * @return 是否成功
	 */
	public static boolean writeBytes(String filePath, byte[] content, Context context) throws IOException {
		StoragePaths.ensureDirs(context);
		boolean result;
		if (TextUtils.isEmpty(filePath) || content.length <= 0 || !NeighbourHelper.isSdCardMounted()) {
			result = false;
		} else {
			File targetFile = new File(filePath);
			if (!targetFile.exists()) {
				targetFile.createNewFile();
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(targetFile);
				fos.write(content);
				fos.flush();
			} finally {
				if (fos != null) {
					fos.close();
				}
			}
			result = true;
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
					mask = 38;
					break;
				case 1:
					mask = 119;
					break;
				case 2:
					mask = 115;
					break;
				case 3:
					mask = 24;
					break;
				default:
					mask = 31;
					break;
			}
			chars[i] = (char) (mask ^ chars[i]);
		}
		return new String(chars).intern();
	}

	/** 标签列表 */
	private static final String labels[] = {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("") };
}
