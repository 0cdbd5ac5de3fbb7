/*
 * Opens the neighbour list of the zone given at construction, passing its id as the "zoneId" extra
 * to ListNeighbourActivity.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class ListNeighbourClickListener implements View.OnClickListener {
	
	final MyZonePageActivity activity;
	final int zoneId;

	ListNeighbourClickListener(MyZonePageActivity activity, int zoneId) {
		this.activity = activity;
		this.zoneId = zoneId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, ListNeighbourActivity.class);
		intent.putExtra("zoneId", zoneId);
		this.activity.startActivity(intent);
	}

}
