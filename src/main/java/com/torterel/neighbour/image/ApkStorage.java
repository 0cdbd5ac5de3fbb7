/*
 * Chooses where the update package is stored and turns a picked picture's uri into a file path.
 * prepareApkFile must run before ApkProvider serves the package, because ApkProvider opens the
 * apkFile set here.
 */
package com.torterel.neighbour.image;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.torterel.neighbour.MainApplication;

import java.io.File;

/**
 * Where the app keeps files: the downloaded update, and the path of a picked picture.
 */
public class ApkStorage {

	/** The update package, set by prepareApkFile. */
	public static File apkFile;

	/** Makes the app's folder and names the package file in it after the app. */
	public static void prepareApkFile(String appName) {
		File dir = new File(CommonUtils.getAppContext().getExternalFilesDir(null), MainApplication.appDirName);
		// mkdirs returns false when the folder already exists, so its result is not checked.
		dir.mkdirs();
		apkFile = new File(dir, appName + ".apk");
	}

	/** @return the file path behind a content or file uri, or null when it has none */
	public static String getPathFromUri(Uri uri, Activity activity) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Other schemes ask the content resolver for the media DATA column. An empty cursor gives
		// null, as a null cursor does.
		String[] columns = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(uri, columns, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// Closed on every way out of the try.
			cursor.close();
		}
	}
}
