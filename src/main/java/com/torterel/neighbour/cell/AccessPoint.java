package com.torterel.neighbour.cell;

import android.net.wifi.ScanResult;

import com.torterel.neighbour.util.Logger;

import org.json.JSONObject;

/**
 * Wifi AP 点对象
 */
public final class AccessPoint implements Comparable<Object> {
	final WifiScanner scanner;
	public final String bssid;
	public final int rssi;
	public final String ssid;

	public AccessPoint(WifiScanner scanner, String bssid, int rssi, String ssid) {
		this.scanner = scanner;
		this.bssid = bssid;
		this.rssi = rssi;
		this.ssid = ssid;
	}

	public AccessPoint(WifiScanner scanner, ScanResult scanResult) {
		this.scanner = scanner;
		this.bssid = scanResult.BSSID;
		this.rssi = scanResult.level;
		this.ssid = scanResult.SSID;
	}

	public final JSONObject toJson() {
		JSONObject ap = new JSONObject();
		try {
			ap.put(AccessPoint.jsonKeys[3], bssid);
			ap.put(AccessPoint.jsonKeys[1], rssi);
			ap.put(AccessPoint.jsonKeys[2], ssid);
			ap.put(AccessPoint.jsonKeys[0], 0);
		} catch (Exception e) {
			Logger.error();
		}
		return ap;
	}

	/** Json key */
	private static final String jsonKeys[] = {decode(""), decode(""), decode(""), decode("")};

	/**
	 * 解码混淆的字符串常量
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 108;
					break;
				case 1:
					mask = 95;
					break;
				case 2:
					mask = 113;
					break;
				case 3:
					mask = 4;
					break;
				default:
					mask = 108;
					break;
			}
			chars[i] = (char) (mask ^ chars[i]);
		}
		return new String(chars).intern();
	}

	@Override
	public final int compareTo(Object o) {
		return ((AccessPoint) o).rssi - rssi;
	}

	@Override
	public final boolean equals(Object o) {
		boolean result = false;
		if (o == this) {
			result = true;
		} else if (o instanceof AccessPoint) {
			AccessPoint ap = (AccessPoint) o;
			if (ap.rssi == rssi && ap.bssid.equals(bssid)) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public final int hashCode() {
		return bssid.hashCode() ^ rssi;
	}
}
