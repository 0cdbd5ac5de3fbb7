/*
 * Advances the activity's shared page counter by one and asks the activity to load that page of
 * nearby users for its zone.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.LoadMoreListener;

class AroundUserLoadMoreListener implements LoadMoreListener{
	
	final ListAroundUserActivity activity;

	AroundUserLoadMoreListener(ListAroundUserActivity activity) {
		super();
		this.activity = activity;
	}

	public void onLoadMore() {
		activity.page++;
		activity.loadUsers(activity.zoneId, activity.page);
	}

}
