/*
 * Receives a chosen place and starts the shop fetch for a given page. A longitude of 0 is taken as
 * no place, and the fallback coordinates given at construction are used instead.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.location.LocationCallback;

class ShopLocationCallback implements LocationCallback {

    final ListShopActivity activity;
    final int page;
    final float fallbackLongitude;
    final float fallbackLatitude;

    ShopLocationCallback(ListShopActivity aActivity, float aFallbackLatitude, float aFallbackLongitude, int aPage){
        activity = aActivity;
        fallbackLatitude = aFallbackLatitude;
        fallbackLongitude = aFallbackLongitude;
        page = aPage;
    }


    public void onPlaceSelected(double lat, double lon, String locDesc) {
        // Only longitude is checked, so a place with latitude 0 and a nonzero longitude still
        // counts as chosen.
        if (lon == 0){
            activity.fetchShops(fallbackLatitude,
                    fallbackLongitude,
                    page);
        } else {
            // A chosen place is stored in the shared static zone fields, which the distance sort,
            // the distance labels, and the load-more and refresh listeners all read.
            ListShopActivity.zoneX = (float) lon;
            ListShopActivity.zoneY = (float) lat;
            activity.fetchShops((float) lon,
                    (float) lat,
                    page);
        }

    }
}
