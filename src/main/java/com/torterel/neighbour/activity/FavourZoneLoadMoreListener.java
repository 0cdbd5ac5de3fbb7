/*
 * Advances the favourite zone screen's page counter before asking it to load, so a list on page 2
 * requests page 3.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.LoadMoreListener;

/**
 * The list footer loads the next page of favourite zones.
 */
class FavourZoneLoadMoreListener implements LoadMoreListener {

	final FavourZoneListActivity activity;

	FavourZoneLoadMoreListener(FavourZoneListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadPage(activity.page);
	}
}
