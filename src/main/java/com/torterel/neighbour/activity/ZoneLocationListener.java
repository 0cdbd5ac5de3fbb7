/*
 * Receives the location fix for SelectZoneActivity and closes its progress dialog. A longitude of
 * 0 hides the list and prompts a search. Any other fix is stored in the static baiduX and baiduY
 * fields, and loadZonesAt is called with them and 1.
 */
package com.torterel.neighbour.activity;

import android.view.View;

import com.torterel.neighbour.location.LocationCallback;

class ZoneLocationListener implements LocationCallback {
    final SelectZoneActivity activity;

    ZoneLocationListener(SelectZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaceSelected(double latitude, double longitude, String addr) {
        activity.progressDialog.dismiss();
        if (longitude == 0) {
            activity.listView.setVisibility(View.GONE);
            activity.nextButton.setText("暂无数据，请搜小区");
            return;
        }

        SelectZoneActivity.baiduX = (float) longitude;
        SelectZoneActivity.baiduY = (float) latitude;
        activity.loadZonesAt(SelectZoneActivity.baiduX, SelectZoneActivity.baiduY, 1);
    }
}
