/*
 * Opens the goods list of the zone given at construction, passing the id as the "zoneId" extra to
 * ListGoodsActivity.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class ListGoodsClickListener implements View.OnClickListener {
	
	final MyZonePageActivity activity;
	final int zoneId;

	ListGoodsClickListener(MyZonePageActivity activity, int zoneId) {
		this.activity = activity;
		this.zoneId = zoneId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, ListGoodsActivity.class);
		intent.putExtra("zoneId", zoneId);
		this.activity.startActivity(intent);
	}

}
