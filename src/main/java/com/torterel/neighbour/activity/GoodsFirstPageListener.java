package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.PageResetCallback;

/**
 * Pull-to-refresh handler. It restarts paging at page 1.
 */
class GoodsFirstPageListener implements PageResetCallback {
	ListGoodsActivity activity;
	int position;

	GoodsFirstPageListener(ListGoodsActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onRefresh() {
		// Page 1 makes GoodsLoadTask replace the adapter instead of appending.
		activity.page = 1;
		activity.loadGoods(position, activity.page);
	}
}
