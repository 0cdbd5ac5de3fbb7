package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.LoadMoreListener;

/**
 * Loads the next page of goods for the same zone.
 */
class GoodsNextPageListener implements LoadMoreListener {
	ListGoodsActivity activity;
	int zoneId;

	GoodsNextPageListener(ListGoodsActivity activity, int zoneId) {
		this.activity = activity;
		this.zoneId = zoneId;
	}
	
	@Override
	public void onLoadMore() {
		// Pre-increment: after page 1 this requests page 2 and stores 2.
		activity.loadGoods(zoneId, ++activity.page);
	}
}
