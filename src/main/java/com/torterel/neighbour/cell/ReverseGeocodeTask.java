package com.torterel.neighbour.cell;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.torterel.neighbour.util.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 逆地理编码
 */
final class ReverseGeocodeTask extends AsyncTask<Void, Void, Integer> {
	final LocationTracker tracker;

	private ReverseGeocodeTask(LocationTracker tracker) {
		this.tracker = tracker;
	}

	// 包内创建任务的入口
	ReverseGeocodeTask(LocationTracker tracker, byte unused) {
		this(tracker);
	}

	private Integer geocodeLocation() {
		Geocoder geocoder = new Geocoder(tracker.context, Locale.CHINA);
		try {
			List<Address> addresses = geocoder.getFromLocation(tracker.latitude, tracker.longitude, 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				String addressString = address.toString();
				Logger.debug();
			}
		} catch (IOException e) {
			Logger.error();
		}
		return null;
	}

	@Override
	protected final Integer doInBackground(Void[] params) {
		return geocodeLocation();
	}
}
