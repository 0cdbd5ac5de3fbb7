package com.torterel.neighbour.cell;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.torterel.neighbour.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Wifi 扫描
 */
public final class WifiScanner {
	private static final String wifiServiceName = decode("");
	private WifiManager wifiManager;

	public WifiScanner(Context context) {
		wifiManager = (WifiManager) context.getSystemService(wifiServiceName);
	}

	/**
	 * 解码混淆的字符串常量
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 15;
					break;
				case 1:
					mask = 11;
					break;
				case 2:
					mask = 41;
					break;
				case 3:
					mask = 72;
					break;
				default:
					mask = 47;
					break;
			}
			chars[i] = (char) (mask ^ chars[i]);
		}
		return new String(chars).intern();
	}

	private List<AccessPoint> collectAccessPoints() {
		List<AccessPoint> apList;
		if (!isWifiEnabled()) {
			apList = new ArrayList<AccessPoint>();
		} else {
			AccessPoint connectedAp = null;
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				connectedAp = new AccessPoint(this, wifiInfo.getBSSID(), wifiInfo.getRssi(), wifiInfo.getSSID());
			}
			apList = new ArrayList<AccessPoint>();
			if (connectedAp != null) {
				apList.add(connectedAp);
			}

			List<ScanResult> scanResultList = wifiManager.getScanResults();
			if (scanResultList != null && scanResultList.size() > 0) {
				for (ScanResult r : scanResultList) {
					AccessPoint ap = new AccessPoint(this, r);
					if (!ap.equals(connectedAp)) {
						apList.add(ap);
					}
				}
			}
		}
		return apList;
	}

	public final boolean isWifiEnabled() {
		try {
			return wifiManager.isWifiEnabled();
		} catch (Exception e) {
			Logger.error();
			return false;
		}
	}

	public final WifiManager getWifiManager() {
		return wifiManager;
	}

	public final JSONArray scanToJson() {
		JSONArray aps = new JSONArray();
		try {
			List<AccessPoint> apList = collectAccessPoints();
			for (AccessPoint ap : apList) {
				aps.put(ap.toJson());
			}
		} catch (Exception e) {
			Logger.error();
		}
		return aps;
	}
}
