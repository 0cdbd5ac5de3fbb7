/*
 * Loads the next merchant page when the list asks for more; pageNo is raised before the call, so
 * after page 1 it requests page 2.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.LoadMoreListener;

class MerchantPageNextListener implements LoadMoreListener {
	final ListSubscribedMerchantActivity activity;

	MerchantPageNextListener(ListSubscribedMerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadMerchants(++activity.pageNo);
	}
}
