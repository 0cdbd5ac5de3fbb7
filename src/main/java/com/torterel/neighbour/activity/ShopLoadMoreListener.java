/*
 * Loads the next page of shops near the stored zone point when the list asks for more.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.LoadMoreListener;

class ShopLoadMoreListener implements LoadMoreListener {

    final ListShopActivity activity;

    ShopLoadMoreListener(ListShopActivity aActivity){
        activity = aActivity;
    }

    public void onLoadMore() {
        // The page number is raised before loading, so the first request for more after page 1
        // asks for page 2.
        activity.pageNo++;

        activity.loadShopsNearby(ListShopActivity.zoneX,
                ListShopActivity.zoneY,
                activity.pageNo);
    }

}
