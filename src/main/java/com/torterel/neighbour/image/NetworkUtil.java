/*
 * Reads the type name of the active network from the connectivity service.
 */
package com.torterel.neighbour.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on, for the device report.
 */
public class NetworkUtil {

	/** @return e.g. "WIFI" or "MOBILE", or "NONE" when the device is offline */
	public static String getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// A missing connectivity service also gives "NONE". A network that is active but not
		// connected still gives its type name.
		return info == null ? "NONE" : info.getTypeName();
	}
}
