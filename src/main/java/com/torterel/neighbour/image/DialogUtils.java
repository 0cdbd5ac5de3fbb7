/*
 * Shows toasts to the user: showToast for the short duration and show for the long one.
 */
package com.torterel.neighbour.image;

import android.content.Context;
import android.widget.Toast;

/**
 * Short notices to the user.
 */
public class DialogUtils {

	public static void showToast(Context context, String text) {
		// A toast must be made on a thread that has a looper, normally the main thread.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** A longer notice; works with the application context, as push messages have no screen. */
	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
