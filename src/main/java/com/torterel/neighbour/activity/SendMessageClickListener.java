/*
 * Opens SendMessageActivity for the poster of the shown goods, passing the poster's user id,
 * nickname and picture URL as the fromUserId, fromUserName and fromUserPicUrl extras.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class SendMessageClickListener implements View.OnClickListener {

	final GoodsDetailActivity activity;

	SendMessageClickListener(GoodsDetailActivity activity) {
		super();
		this.activity = activity;
	}

	// 发消息跳转
	public void onClick(View v) {

		Intent intent = new Intent(activity, SendMessageActivity.class);
		intent.putExtra("fromUserId", activity.poster.getUserId());
		intent.putExtra("fromUserName", activity.poster.getNickName());
		intent.putExtra("fromUserPicUrl", activity.poster.getPicUrl());
		activity.startActivity(intent);
	}

}
