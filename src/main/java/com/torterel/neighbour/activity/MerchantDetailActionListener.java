/*
 * Item callback on the merchant detail screen that opens the merchant's custom message list. It
 * passes the id of the merchant the activity holds, so activity.merchant must already be loaded
 * when an item fires.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

class MerchantDetailActionListener implements ItemCallback {
    final MerchantDetailActivity activity;

    MerchantDetailActionListener(MerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(ItemHolder holder) {
        Intent intent = new Intent(activity, ListMerchantCustomMsgActivity.class);
        intent.putExtra("merchantId", activity.merchant.getId());
        activity.startActivity(intent);
    }
}
