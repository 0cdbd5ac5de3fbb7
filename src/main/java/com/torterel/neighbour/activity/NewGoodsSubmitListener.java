/*
 * Submit button handler that only calls NewGoodsActivity.publishGoods.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class NewGoodsSubmitListener implements View.OnClickListener {
	
	final NewGoodsActivity activity;

	NewGoodsSubmitListener(NewGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.publishGoods();
	}

}
