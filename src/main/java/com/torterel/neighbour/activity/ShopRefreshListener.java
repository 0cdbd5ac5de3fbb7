/*
 * Restarts the shop list from its first page at the stored zone point when a refresh is requested.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.PageResetCallback;

class ShopRefreshListener implements PageResetCallback {

    final ListShopActivity activity;

    ShopRefreshListener(ListShopActivity aActivity){
        activity = aActivity;
    }

    public void onRefresh() {
        // Resetting to 1 makes LoadShopsTask discard the old adapter on success, so refreshed rows
        // replace the old ones.
        activity.pageNo = 1;
        activity.loadShopsNearby(ListShopActivity.zoneX,
                ListShopActivity.zoneY,
                activity.pageNo);
    }

}
