/*
 * Opens the goods list screen from the account screen when a list item reports an action, passing
 * a "listOwn" flag set to true.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

class AccountListGoodsListener implements ItemCallback {

	final AccountActivity activity;

	AccountListGoodsListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(ItemHolder holder) {
		// The holder is ignored, so every item action opens the same screen.
		Intent localIntent = new Intent(activity, ListGoodsActivity.class);
		localIntent.putExtra("listOwn", true);
		activity.startActivity(localIntent);
	}
}
