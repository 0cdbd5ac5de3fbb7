package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.LoadMoreListener;

/**
 * Loads the next page of goods for the same zone position.
 */
class GoodsNextPageListener implements LoadMoreListener {
	ListGoodsActivity activity;
	int position;

	GoodsNextPageListener(ListGoodsActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onLoadMore() {
		// Pre-increment: after page 1 this requests page 2 and stores 2.
		activity.loadGoods(position, ++activity.page);
	}
}
