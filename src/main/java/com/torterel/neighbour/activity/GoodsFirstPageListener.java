/*
 * Refresh handler that resets the activity's page counter to 1 and reloads that zone, which makes
 * GoodsLoadTask replace the list rather than append to it.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.PageResetCallback;

class GoodsFirstPageListener implements PageResetCallback {
	ListGoodsActivity activity;
	int zoneId;

	GoodsFirstPageListener(ListGoodsActivity activity, int zoneId) {
		this.activity = activity;
		this.zoneId = zoneId;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadGoods(zoneId, activity.page);
	}
}
