/*
 * Item callback for the account screen that opens MyBlacklistActivity with no extras whenever the
 * item's action fires, and ignores the holder.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

class BlacklistOpener implements ItemCallback {

	final AccountActivity activity;
	
	BlacklistOpener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(ItemHolder holder) {
		Intent intent = new Intent(activity, MyBlacklistActivity.class);
		activity.startActivity(intent);
	}

}
