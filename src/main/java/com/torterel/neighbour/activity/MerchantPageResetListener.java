/*
 * On a refresh request, resets paging to page 1 and reloads, which makes the load task replace the
 * adapter.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.PageResetCallback;

class MerchantPageResetListener implements PageResetCallback {
	final ListSubscribedMerchantActivity activity;

	MerchantPageResetListener(ListSubscribedMerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageNo = 1;
		activity.loadMerchants(activity.pageNo);
	}
}
