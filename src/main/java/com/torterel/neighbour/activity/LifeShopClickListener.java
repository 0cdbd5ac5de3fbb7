/*
 * Opens the shop list of the zone given at construction from MyZonePageActivity, for the "life"
 * shop type.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class LifeShopClickListener implements View.OnClickListener {

	final MyZonePageActivity activity;
	final int zoneId;

	LifeShopClickListener(MyZonePageActivity activity, int zoneId) {
		this.activity = activity;
		this.zoneId = zoneId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, ListShopActivity.class);
		intent.putExtra("zoneId", zoneId);
		// ListShopActivity is also opened by PlayShopClickListener; only this "shopType" string
		// tells the two lists apart.
		intent.putExtra("shopType", "life");
		this.activity.startActivity(intent);
	}

}
