package com.torterel.neighbour.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * app设置相关
 */
public class Preferences {

	private static SharedPreferences pref = null;
	private static SharedPreferences.Editor editor = null;

	public static void init(Context c) {
		if (pref == null) {
			pref = PreferenceManager.getDefaultSharedPreferences(c);
		}
	}

	protected static String getPref(String key, String defaultValue) {
		return pref.getString(key, defaultValue);
	}
}
