/*
 * On click, sets NewZoneActivity's geocodeMode to 0 and starts a reverse geocode of the point
 * selected on its map view through the activity's search object.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class LocateClickListener implements View.OnClickListener {

    final NewZoneActivity activity;

    LocateClickListener(NewZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        System.out.println("***********c****************");
        activity.geocodeMode = 0;
        activity.search.reverseGeocode(activity.mapView.selectedPoint);
    }
}
