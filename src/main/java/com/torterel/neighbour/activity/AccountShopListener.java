/*
 * Opens the shop list when an item in the account screen's list is tapped, passing a listOwn flag
 * set to true and the life shop type as extras.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

class AccountShopListener implements ItemCallback {

    final AccountActivity activity;

    AccountShopListener(AccountActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击了列表项后的事件
     */
    @Override
    public void onItemAction(ItemHolder holder) {
        // The holder is ignored, so every tapped item leads to the same screen with the same
        // extras.
        Intent intent = new Intent(activity, ListShopActivity.class);
        intent.putExtra("listOwn", true);
        intent.putExtra("shopType", "life");
        activity.startActivity(intent);
    }
}
