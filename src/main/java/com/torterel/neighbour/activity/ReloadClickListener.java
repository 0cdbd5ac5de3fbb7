/*
 * When tapped, asks the goods detail activity to open a friend request for the poster's user id.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final GoodsDetailActivity activity;

	ReloadClickListener(GoodsDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openFriendRequest(activity.poster.getUserId());
	}

}
