/*
 * Resets the shared page counter to 1 before loading, so the load-more listener's next call asks
 * for page 2.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.PageResetCallback;

/**
 * Pulling the favourite zone list reloads it from page 1.
 */
class FavourZoneRefreshListener implements PageResetCallback {

	final FavourZoneListActivity activity;

	FavourZoneRefreshListener(FavourZoneListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadPage(1);
	}
}
