/*
 * Fetches houses around a point within a radius for SelectZoneActivity and fills its list. Results
 * are sorted nearest first by ZoneDistanceComparator, which reads this task's latitude and
 * longitude, and are then shown through a new ZoneListAdapter. With no results the list is hidden
 * and the next button suggests searching instead.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.torterel.neighbour.api2.HouseApi;

import java.util.Collections;
import java.util.List;

class LoadNearbyZonesTask extends AsyncTask<Void, Void, List> {
    private ProgressDialog progressDialog;
    final SelectZoneActivity activity;
    /**
     * Package-visible so ZoneDistanceComparator measures each zone from the same point that was
     * queried.
     */
    final float latitude;
    final float longitude;
    final int radius;

    LoadNearbyZonesTask(SelectZoneActivity activity, float latitude, float longitude, int radius) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "", "正在读取数据...");
    }

    @Override
    protected List doInBackground(Void... x) {
        return HouseApi.getHousesAround(latitude, longitude, radius);
    }

    @Override
    protected void onPostExecute(final List zones) {
        // Null, or a list whose string form is "[]", takes the empty branch.
        if (zones != null && !zones.toString().equals("[]")) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.nextButton.setText("我不住在以上小区，我要搜小区");
            Collections.sort(zones, new ZoneDistanceComparator(this));

            activity.adapter = new ZoneListAdapter(activity, zones);
            activity.listView.setAdapter(activity.adapter);
            progressDialog.dismiss();
            return;
        }
        activity.listView.setVisibility(View.GONE);
        activity.nextButton.setText("暂无数据，请搜小区");
        progressDialog.dismiss();
    }
}
