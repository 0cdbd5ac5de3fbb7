/*
 * Opens ListShopActivity for the zone given at construction with the "play" shop type, the
 * counterpart of the "life" type sent by LifeShopClickListener.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class PlayShopClickListener implements View.OnClickListener {

	final MyZonePageActivity activity;
	final int zoneId;

	PlayShopClickListener(MyZonePageActivity activity, int zoneId) {
		this.activity = activity;
		this.zoneId = zoneId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, ListShopActivity.class);
		intent.putExtra("zoneId", zoneId);
		intent.putExtra("shopType", "play");
		this.activity.startActivity(intent);
	}

}
