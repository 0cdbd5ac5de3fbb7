/*
 * Builds image host urls and prepares pictures. decodeFile shrinks a picture by powers of two, and
 * roundCorners paints a copy through a clamped shader. compressImage decodes with decodeFile and
 * saves the result into the cache as a quality-80 JPEG.
 */
package com.torterel.neighbour.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.torterel.neighbour.api2.ServerUrls;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Image urls of the image host, and the decoding, rounding and shrinking of pictures.
 */
public class BitmapUtil {

	/** The longest side of a picture that is sent. */
	private static final int MAX_SIDE = 1024;

	/** @return the url of a stored image path on the image host */
	public static String toImageUrl(String path) {
		return ServerUrls.imageUrl + path;
	}

	/** @return the url in the given size ("post.mid", "post.big"), or as it is for "" */
	public static String buildImageUrl(String url, String size) {
		// For example, url "a.jpg" with size "post.mid" gives "a.jpg!post.mid", and a blank size
		// leaves the url unchanged.
		return DateStringUtils.isBlank(size) ? url : url + "!" + size;
	}

	/** @return the picture of a file, scaled down to at most MAX_SIDE */
	public static Bitmap decodeFile(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// The first pass reads only width and height and keeps no pixels, so the sample size can
		// be picked cheaply.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Doubles the sample size until the longer side divided by it is at most MAX_SIDE. A
		// 3000x2000 picture tries 3000, then 1500, then 750, and settles on 4. An unreadable file
		// leaves the bounds negative, so the size stays 1 and the second decode returns null.
		while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		return BitmapFactory.decodeFile(path, options);
	}

	/** @return a drawable resource's picture with rounded corners */
	public static Bitmap getRoundedBitmap(int resId, int radius) {
		return roundCorners(BitmapFactory.decodeResource(CommonUtils.getAppContext().getResources(), resId), radius);
	}

	public static Bitmap roundCorners(Bitmap bitmap, int radius) {
		// ARGB_8888 keeps the alpha channel that the transparent corners need. The source bitmap
		// is left unchanged.
		Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// Only the rounded rectangle is painted, so the corners outside it stay transparent.
		// radius is in pixels.
		new Canvas(rounded).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		return rounded;
	}

	/**
	 * Saves a shrunk JPEG copy of a picture in the app's cache, for sending.
	 * @return the copy's path, or the original path when it can't be read or written
	 */
	public static String compressImage(Context context, String path) {
		Bitmap bitmap = decodeFile(path);
		if (bitmap == null) {
			return path;
		}
		// The millisecond time keeps the names of successive copies apart.
		File copy = new File(context.getCacheDir(), "send_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(copy);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return copy.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return path;
		}
	}
}
