/*
 * Reads and writes the app's default shared preferences through one shared editor. init must run
 * first, because before it pref and editor are null and every other method throws.
 */
package com.torterel.neighbour.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * app设置相关
 */
public class PreferenceUtils {

	private static SharedPreferences pref = null;
	private static SharedPreferences.Editor editor = null;

	/** Binds to the preferences of the application that starts. */
	public static void init(Context c) {
		pref = PreferenceManager.getDefaultSharedPreferences(c);
		editor = pref.edit();
	}

	protected static String getPref(String key, String defaultValue) {
		return pref.getString(key, defaultValue);
	}

	public static String getString(String key, String defaultValue) {
		return getPref(key, defaultValue);
	}

	public static int getInt(String key, int defaultValue) {
		return pref.getInt(key, defaultValue);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return pref.getBoolean(key, defaultValue);
	}

	public static void putString(String key, String value) {
		// commit writes synchronously, so each put blocks its thread until the value is saved.
		editor.putString(key, value).commit();
	}

	public static void putInt(String key, int value) {
		editor.putInt(key, value).commit();
	}

	public static void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value).commit();
	}
}
