/*
 * Looks up a zone by id off the UI thread, copies its coordinates into ListShopActivity's static
 * zoneX and zoneY, then triggers a refresh of the shop list.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.api2.ZoneApi;
import com.torterel.neighbour.model2.Zone;

/**
 * Fetches another zone's location in the background, then loads the shops around it.
 */
class ShopZoneLoadTask extends AsyncTask<Void, Void, Zone> {

    final ListShopActivity activity;
    final int zoneId;

    ShopZoneLoadTask(ListShopActivity aActivity, int aZoneId){
        activity = aActivity;
        zoneId = aZoneId;
    }

    @Override
    protected Zone doInBackground(Void... params) {
        return ZoneApi.getZoneById(zoneId);
    }

    @Override
    protected void onPostExecute(Zone zone) {
        // Static fields, so the point is shared by all ListShopActivity instances; it is written
        // before onRefreshing runs.
        ListShopActivity.zoneX = zone.getBaiduX();
        ListShopActivity.zoneY = zone.getBaiduY();
        activity.shopListView.onRefreshing();
    }
}
