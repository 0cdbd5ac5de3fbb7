/*
 * Shows url images in ImageViews. A hit in the memory cache is set at once. Otherwise one of three
 * worker threads fetches the picture through BitmapCache, rounds it when asked, caches it and
 * posts it to the main thread. The memory cache, the thread pool and the handler are static, so
 * every loader shares them, while the loading drawable and the fade setting belong to each loader.
 */
package com.torterel.neighbour.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image url into an ImageView off the main thread, keeping recent pictures in memory.
 */
public class ImageLoader {

	/**
	 * Holds 40 entries, counted per entry and not by bytes, because sizeOf is not overridden.
	 */
	private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(40);
	private static final ExecutorService workers = Executors.newFixedThreadPool(3);
	private static final Handler main = new Handler(Looper.getMainLooper());

	private boolean animationEnabled = true;
	private Drawable loadingDrawable;

	public void setAnimationEnabled(boolean enabled) {
		this.animationEnabled = enabled;
	}

	public void setLoadingDrawable(Drawable drawable) {
		this.loadingDrawable = drawable;
	}

	public void displayImage(String url, ImageView view) {
		display(url, view, 0);
	}

	public void displayRoundedImage(String url, ImageView view, int radius) {
		display(url, view, radius);
	}

	private void display(final String url, final ImageView view, final int radius) {
		if (url == null) {
			return;
		}
		// The radius is part of the key, so a plain and a rounded copy of one url are cached
		// apart, for example "a.jpg#0" and "a.jpg#8".
		final String key = url + "#" + radius;
		Bitmap cached = memory.get(key);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		if (loadingDrawable != null) {
			view.setImageDrawable(loadingDrawable);
		}
		workers.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = BitmapCache.loadBitmap(url);
				// On failure the loading drawable stays. Nothing is cached, so the next call tries
				// again.
				if (bitmap == null) {
					return;
				}
				final Bitmap shown = radius > 0 ? BitmapUtil.roundCorners(bitmap, radius) : bitmap;
				memory.put(key, shown);
				// The view is touched only on the main thread. A view tagged with a different
				// String url is left alone, while an untagged view always takes the picture.
				main.post(new Runnable() {
					public void run() {
						// A recycled row may have moved on to another url meanwhile.
						if (view.getTag() instanceof String && !url.equals(view.getTag())) {
							return;
						}
						view.setImageBitmap(shown);
						if (animationEnabled) {
							AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
							fadeIn.setDuration(200);
							view.startAnimation(fadeIn);
						}
					}
				});
			}
		});
	}
}
