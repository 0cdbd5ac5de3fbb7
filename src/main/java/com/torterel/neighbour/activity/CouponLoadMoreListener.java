/*
 * Increments the activity's page counter and loads that page of coupons for the activity's zone.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.LoadMoreListener;

class CouponLoadMoreListener implements LoadMoreListener {

	final ListCouponActivity activity;

	CouponLoadMoreListener(ListCouponActivity activity) {
		super();
		this.activity = activity;
	}

	public void onLoadMore() {
		activity.page++;
		activity.loadCoupons(activity.zoneId, activity.page);
	}

}
