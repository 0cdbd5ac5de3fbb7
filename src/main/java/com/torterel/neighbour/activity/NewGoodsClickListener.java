/*
 * Click handler that opens NewGoodsActivity from the goods list through an explicit intent with no
 * extras.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class NewGoodsClickListener implements View.OnClickListener {
	ListGoodsActivity activity;

	NewGoodsClickListener(ListGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, NewGoodsActivity.class);
		activity.startActivity(intent);
	}
}
