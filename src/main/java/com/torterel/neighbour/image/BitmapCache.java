/*
 * Keeps downloaded pictures on disk. loadBitmap downloads a url into the images folder of the app
 * cache once and decodes that file on every later call. The folder is set up on first use when
 * initCacheDir has not been called.
 */
package com.torterel.neighbour.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloaded pictures, kept as files in the app's cache folder under a name made from their url.
 */
public class BitmapCache {

	private static File cacheDir;

	public static void initCacheDir(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	/**
	 * Downloads a picture once and decodes it from the cache after that. Runs off the main thread.
	 * @return the picture, or null when it can't be had
	 */
	public static Bitmap loadBitmap(String url) {
		if (cacheDir == null) {
			initCacheDir(CommonUtils.getAppContext());
		}
		// The name joins the url's hash in hex with the url's length. For example, hash 0x1a2b and
		// length 40 give "1a2b_40".
		File file = new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
		if (!file.exists()) {
			try {
				InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			} catch (Exception e) {
				// The partly written file is deleted, so the next call downloads again instead of
				// decoding part of a picture.
				file.delete();
				return null;
			}
		}
		// decodeFile gives null when the cached bytes are not a picture.
		return BitmapFactory.decodeFile(file.getPath());
	}
}
