/*
 * Item callback on the merchant detail screen that opens MerchantBonusActivity, copying the bonus,
 * the name and the logo URL of the activity's merchant into extras.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

/**
 * 打开商家红包页面的事件监听器
 */
class MerchantBonusOpener implements ItemCallback {

	final MerchantDetailActivity activity;

	MerchantBonusOpener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(ItemHolder holder) {
		Intent intent = new Intent(activity, MerchantBonusActivity.class);
		// activity.merchant must be set before the item is tapped, as all three extras read from
		// it.
		intent.putExtra("bonus", this.activity.merchant.getMemberBonus());
		intent.putExtra("merchantName", this.activity.merchant.getName());
		intent.putExtra("merchantPicUrl", this.activity.merchant.getLogoUrl());

		activity.startActivity(intent);
	}

}
