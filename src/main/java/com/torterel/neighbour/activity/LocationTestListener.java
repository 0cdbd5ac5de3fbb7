/*
 * Shows a located position as "lat,lng:tag" in a text view, or shows a toast saying the position
 * could not be found.
 */
package com.torterel.neighbour.activity;

import android.widget.TextView;

import com.torterel.neighbour.location.LocationCallback;
import com.torterel.neighbour.image.DialogUtils;

class LocationTestListener implements LocationCallback{

	final LocationTestActivity activity;
	final TextView view;
	LocationTestListener(LocationTestActivity activity, TextView view){
		this.activity = activity;
		this.view = view;
	}
	@Override
	public void onPlaceSelected(double lat, double lng, String tag) {
		// A latitude of exactly 0 is treated as having no position, whatever the longitude.
		if (lat == 0) {
			DialogUtils.showToast(activity, "无法定位");
		} else {
			this.view.setText(lat + "," + lng + ":" + tag);
		}
	}
}
