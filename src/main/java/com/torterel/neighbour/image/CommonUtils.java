/*
 * Gives static access to the application. appContext is set when the application starts, and
 * getApp, getCurrentUser and other classes reach it through here, so before that point getApp
 * returns null. The other helpers convert units and times, parse JSON leniently, drive the
 * keyboard and clipboard, build crash reports and fetch a single location fix.
 */
package com.torterel.neighbour.image;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.location.LocationCallback;
import com.torterel.neighbour.model2.UserInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The application, its logged-in user and small helpers that screens share.
 */
public class CommonUtils {

	/** Set by MainApplication.onCreate. */
	public static Context appContext;

	public static MainApplication getApp() {
		// A plain cast, so appContext must be the MainApplication instance or a ClassCastException
		// follows.
		return (MainApplication) appContext;
	}

	public static MainApplication getSessionHolder() {
		return getApp();
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static UserInfo getCurrentUser() {
		return getApp().getCurrentUser();
	}

	public static UserInfo getUserSession() {
		return getCurrentUser();
	}

	public static int dpToPx(Context context, float dp) {
		// Rounds to the nearest pixel. For example, 10 dp at density 1.5 is 15.0 + 0.5, cast to
		// 15, and 3 dp at 1.5 is 4.5 + 0.5, giving 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int currentTimeSeconds() {
		// Seconds since the epoch, cut down to int.
		return (int) (System.currentTimeMillis() / 1000);
	}

	/** @return the object the text holds, or an empty one when it holds none */
	public static JSONObject parseJsonObject(String text) {
		try {
			// Null text, malformed text and a non-object such as an array all end in the catch.
			return new JSONObject(text);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/** The top-level entries of a JSON object text; empty when the text holds none. */
	@SuppressWarnings("unchecked")
	public static <V> HashMap<String, V> parseJsonToMap(String text) {
		HashMap<String, V> map = new HashMap<String, V>();
		JSONObject json = parseJsonObject(text);
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			// Values keep their JSON types, such as String, Integer, JSONObject and JSONArray. The
			// cast to V is unchecked, so a wrong V fails only where a value is used.
			map.put(key, (V) json.opt(key));
		}
		return map;
	}

	public static void hideKeyboard(Context context) {
		// Only an Activity has a focused view whose window token can be used. Any other context
		// does nothing.
		if (!(context instanceof Activity)) {
			return;
		}
		View focus = ((Activity) context).getCurrentFocus();
		if (focus != null) {
			inputMethods(context).hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void showKeyboard(View view) {
		// Focus comes first, because the input method shows for the focused view.
		view.requestFocus();
		inputMethods(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	private static InputMethodManager inputMethods(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static void copyToClipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public static NotificationManager getNotificationManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The device and the stack trace, as a crash report sends them. */
	public static String buildErrorReport(Context context, Throwable e) {
		StringWriter trace = new StringWriter();
		e.printStackTrace(new PrintWriter(trace));
		return "Product Model:" + Build.MODEL + "\nOs Version:" + Build.VERSION.RELEASE
				+ "\nNetwork Type:" + NetworkUtil.getNetworkType(context) + "\n" + trace;
	}

	/**
	 * Asks Android's location service for one fix (the last known one when there is one) and hands
	 * it to the callback on the main thread. No fix, no call.
	 */
	public static void requestLocation(final LocationCallback callback) {
		final LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
		try {
			// First pass: the first enabled provider with a cached fix answers at once, on the
			// caller's thread.
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null) {
					callback.onPlaceSelected(last.getLatitude(), last.getLongitude(), null);
					return;
				}
			}
			// Second pass: the loop returns after one request, so only the first enabled provider
			// is asked. With no enabled provider, nothing is requested.
			for (String provider : manager.getProviders(true)) {
				manager.requestSingleUpdate(provider, new LocationListener() {
					public void onLocationChanged(Location location) {
						// The listener removes itself before calling back.
						manager.removeUpdates(this);
						callback.onPlaceSelected(location.getLatitude(), location.getLongitude(), null);
					}

					public void onStatusChanged(String provider, int status, Bundle extras) {
					}

					public void onProviderEnabled(String provider) {
					}

					public void onProviderDisabled(String provider) {
					}
				}, Looper.getMainLooper());
				return;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
