/*
 * Submit button handler that delegates to NewCouponActivity.submitCoupon and does nothing else.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class NewCouponSubmitListener implements View.OnClickListener {
	
	final NewCouponActivity activity;

	NewCouponSubmitListener(NewCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.submitCoupon();
	}

}
