/*
 * Fetches one page of shops in the background and shows it in the activity's pull-to-refresh list.
 * If the activity lists the user's own shops, it asks for the current user's favourite shops;
 * otherwise it asks for shops around the given coordinates. The shop type comes from the activity.
 * On the UI thread each page is sorted by distance and appended to the shared shopAdapter, and the
 * list view is told how loading ended.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.api2.ShopApi;
import com.torterel.neighbour.image.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadShopsTask extends AsyncTask<Void, Integer, List> {

    final ListShopActivity activity;
    final int page;
    final float longitude;
    final float latitude;

    LoadShopsTask(ListShopActivity aActivity, int aPage, float aLongitude, float aLatitude){
        super();
        activity = aActivity;
        page = aPage;
        longitude = aLongitude;
        latitude = aLatitude;
    }

    /**
     * Runs on the worker thread and reads listOwn and shopType at that moment, so changes made to
     * them before the task runs take effect.
     */
    protected List loadShops(Void... args) {
        return activity.listOwn ?
                ShopApi.getFavourShops(CommonUtils.getUserSession().getUserId(), activity.shopType, page) :
                ShopApi.getShopsAround(longitude, latitude, activity.shopType, page);
    }

    protected void showShops(List shops){
        if (shops != null){
            // Only this page is sorted, so a later page is appended after earlier ones even when
            // its shops are nearer.
            Collections.sort(shops, new ShopDistanceComparator(this));

            // Page 1 means a fresh list: dropping the adapter makes the block below build an empty
            // one, so a refresh replaces the old rows instead of adding to them.
            if (page == 1){
                activity.shopAdapter = null;
            }

            if (activity.shopAdapter == null){
                activity.shopAdapter = new ShopAdapter(activity, new ArrayList());
                activity.shopListView.setAdapter(activity.shopAdapter);
            }

            activity.shopAdapter.getItems().addAll(shops);
            activity.shopListView.refreshComplete(shops.size());
        }

        // This runs even when the fetch returned null, reporting 0 items for the page, whereas
        // refreshComplete above is only called on success.
        activity.shopListView.loadComplete(page, shops == null ? 0 : shops.size(), 10);
    }


    @Override
    protected List doInBackground(Void... params) {
        return loadShops(params);
    }

    @Override
    protected void onPostExecute(List result) {
        showShops(result);
    }
}
