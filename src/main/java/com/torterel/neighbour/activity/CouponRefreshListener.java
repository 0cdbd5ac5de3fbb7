/*
 * Resets the page counter to 1 and reloads the first page of coupons for the activity's zone id.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.PageResetCallback;

class CouponRefreshListener implements PageResetCallback {

	final ListCouponActivity activity;

	CouponRefreshListener(ListCouponActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadCoupons(activity.zoneId, 1);
	}

}
