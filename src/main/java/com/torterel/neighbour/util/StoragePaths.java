package com.torterel.neighbour.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 存储位置相关
 */
public final class StoragePaths {

	private static final String labels[] = { decode(""),
			decode(""), decode(""), decode(""),
			decode(""), decode(""),
			decode("") };

	/**
	 * 解码混淆的字符串常量
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 6;
					break;
				case 1:
					mask = 24;
					break;
				case 2:
					mask = 20;
					break;
				case 3:
					mask = 50;
					break;
				default:
					mask = 41;
					break;
			}
			chars[i] = (char) (mask ^ chars[i]);
		}
		return new String(chars).intern();
	}

	/**
	 * 在应用文件目录下创建子目录(若不存在)并返回其路径
	 */
	public static String getFilesSubdir(Context context, String subdir) {
		String filesDir = context.getFilesDir() + "";
		String subdirPath = filesDir + subdir;
		File subdirFile = new File(subdirPath);
		if (!subdirFile.exists()) {
			subdirFile.mkdir();
		}
		return subdirPath + "";
	}

	/**
	 * 添加目录分隔符 例如:neighbour => neighbour/
	 */
	public static String withSeparator(String path) {
		if (TextUtils.isEmpty(path)) {
			path = "";
		} else if (!path.endsWith(File.separator)) {
			path += File.separator;
		}
		return path;
	}

	/**
	 * 存储可用时创建数据存储目录及其子目录
	 */
	public static void ensureDirs(Context context) {
		if (NeighbourHelper.isSdCardMounted()) {
			String folder = getStorageFolder(context);
			String sdPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			File baseDir = new File(sdPath + folder);
			if (!baseDir.isDirectory()) {
				baseDir.mkdirs();
			}

			File firstSubDir = new File(sdPath + folder
					+ labels[6]);
			if (!firstSubDir.isDirectory()) {
				firstSubDir.mkdirs();
			}

			File secondSubDir = new File(sdPath + folder + labels[5]);
			if (!secondSubDir.isDirectory()) {
				secondSubDir.mkdirs();
			}
		} else {
			Logger.warn();
		}
	}

	/**
	 * 获取数据存储目录(相对外部存储根目录)
	 * <p>
	 * 首次调用时选定或生成目录名称，并保存到设置中
	 * </p>
	 */
	public static String getStorageFolder(Context context) {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		final String folderPrefKey = labels[1];
		String prefsFolder = prefs.getString(folderPrefKey, "");

		if (TextUtils.isEmpty(prefsFolder)) {
			String baseDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			String folder = labels[3];
			File imageFolder = new File(baseDir + folder);
			if (imageFolder.listFiles() != null) {
				//列举已有的子文件夹，取中间一个；没有子文件夹时生成随机名称
				ArrayList<String> existingFolders = new ArrayList<String>();
				for (File file : imageFolder.listFiles()) {
					if (file.isDirectory()) {
						existingFolders.add(file.getName());
						Logger.verbose();
					}
				}
				int numExistingFolders = existingFolders.size();
				if (numExistingFolders > 0) {
					folder += existingFolders.get(numExistingFolders / 2);
				} else {
					folder += UUID.randomUUID().toString().substring(0, 5);
				}
			} else {
				imageFolder.mkdirs();
				folder += UUID.randomUUID().toString().substring(0, 5);
			}
			Logger.info();
			prefs.edit().putString(folderPrefKey, folder).commit();
			prefsFolder = folder;
		}
		return prefsFolder;
	}

	/**
	 * 删除应用文件目录下名称匹配的文件
	 */
	public static void deleteCachedFiles(Context context) {
		File filesDir = context.getFilesDir();

		File[] files = filesDir.listFiles();
		for (File file : files) {
			String fileName = file.getName();
			boolean isMatch = false;
			if (!TextUtils.isEmpty(fileName)) {
				isMatch = Pattern.compile(labels[4]).matcher(fileName).matches();
			}
			if (isMatch) {
				FileUtils.deleteRecursively(file.getAbsolutePath());
			}
		}
	}
}
