/*
 * Looks up the address of the point chosen on the map; status 0 tells the result handler not to
 * move the map and to use an empty tag when no address parts come back.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class ReverseGeocodeClickListener implements View.OnClickListener{
	final LocationZoneActivity activity;
	ReverseGeocodeClickListener(LocationZoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		System.out.println("***********c****************");
		activity.searchStatus=0;
		activity.searchModule.reverseGeocode(activity.mapView.selectedPoint);
	}
}
