/*
 * Opens the merchant detail screen for one merchant, passing its id as the "merchantId" extra,
 * when its list row is clicked.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.model2.Merchant;

class MerchantClickListener implements View.OnClickListener {
	final MerchantAdapter adapter;
	final Merchant merchant;

	MerchantClickListener(MerchantAdapter adapter, Merchant merchant) {
		this.adapter = adapter;
		this.merchant = merchant;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, MerchantDetailActivity.class);
		intent.putExtra("merchantId", this.merchant.getId());
		adapter.activity.startActivity(intent);
	}
}
