/*
 * Opens ListSpecificMsgActivity showing only merchant messages, by passing TYPE_MERCHANT as
 * "msgType" together with the screen title.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.message.MessageStore;

class MerchantPromoClickListener implements View.OnClickListener {
	
	final MyZonePageActivity activity;

	MerchantPromoClickListener(MyZonePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, ListSpecificMsgActivity.class);
		intent.putExtra("msgType", MessageStore.TYPE_MERCHANT);
		intent.putExtra("title", "商家优惠");

		this.activity.startActivity(intent);
	}

}
