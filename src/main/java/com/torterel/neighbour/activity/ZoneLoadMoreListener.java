/*
 * Increments the activity's page counter and loads that page of zones around the activity's zone
 * id.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.LoadMoreListener;

class ZoneLoadMoreListener implements LoadMoreListener{
	
	final ListAroundZoneActivity activity;

	ZoneLoadMoreListener(ListAroundZoneActivity activity) {
		super();
		this.activity = activity;
	}

	public void onLoadMore() {
		activity.page++;
		activity.loadZones(activity.zoneId, activity.page);
	}

}
