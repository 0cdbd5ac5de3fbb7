/*
 * Opens ListNeighbourActivity for the zone in one row, passing the zone's id under the zoneId
 * extra.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.model2.Zone;

class ZoneItemClickListener implements View.OnClickListener {

	final ZoneAdapter adapter;
	final int position;

	ZoneItemClickListener(ZoneAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	// 显示小区的邻居
	public void onClick(View v) {
		// The zone is fetched from the activity's current adapter at click time, by the position
		// captured when the row was bound.
		Zone zone = (Zone) adapter.activity.adapter.getItem(position);
		// 跳转到邻居列表页面
		Intent intent = new Intent(adapter.activity, ListNeighbourActivity.class);
		intent.putExtra("zoneId", zone.getId());
		adapter.activity.startActivity(intent);
	}

}
