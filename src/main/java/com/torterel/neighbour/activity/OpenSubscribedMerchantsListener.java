/*
 * ItemCallback bound to AccountActivity that starts ListSubscribedMerchantActivity with an intent
 * carrying no extras. Nothing about the account or the tapped item is passed along.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

/**
 * Account screen item callback that opens the subscribed merchants list. The clicked holder is not
 * used.
 */
class OpenSubscribedMerchantsListener implements ItemCallback {
    final AccountActivity activity;

    OpenSubscribedMerchantsListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(ItemHolder accountHolder) {
        // 显示用户订阅的商家列表
        Intent intent = new Intent(activity, ListSubscribedMerchantActivity.class);
        activity.startActivity(intent);
    }
}
