/*
 * Item callback on the account screen that opens FavourZoneListActivity with no extras, without
 * reading the holder.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

class FavourZoneClickListener implements ItemCallback {
	
	final AccountActivity activity;

	FavourZoneClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(ItemHolder holder) {
		activity.startActivity(new Intent(activity, FavourZoneListActivity.class));
	}

}
