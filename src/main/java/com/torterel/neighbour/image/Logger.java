/*
 * Writes warning lines, with their exceptions, to Android's log.
 */
package com.torterel.neighbour.image;

import android.util.Log;

/**
 * Log lines of the app's receivers.
 */
public class Logger {

	public static void logWarning(String tag, String message, Throwable e) {
		Log.w(tag, message, e);
	}
}
