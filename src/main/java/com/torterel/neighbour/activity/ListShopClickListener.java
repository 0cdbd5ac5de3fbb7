/*
 * Opens ListShopActivity from AccountActivity when the item is tapped, with the extra "listOwn"
 * set to true and "shopType" set to "play"; the tapped item is not used.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

class ListShopClickListener implements ItemCallback {
	final AccountActivity activity;

	ListShopClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(ItemHolder item) {
		Intent intent = new Intent(activity, ListShopActivity.class);
		intent.putExtra("listOwn", true);
		intent.putExtra("shopType", "play");
		activity.startActivity(intent);
	}

}
