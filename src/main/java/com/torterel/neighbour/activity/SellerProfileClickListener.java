/*
 * Opens UserProfileActivity from the goods detail screen, passing the shown post's getCategoryId()
 * value as the userId extra; the tapped view is not read.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class SellerProfileClickListener implements View.OnClickListener {

	final GoodsDetailActivity activity;

	SellerProfileClickListener(GoodsDetailActivity activity) {
		super();
		this.activity = activity;
	}

	// 显示用户资料
	public void onClick(View v) {
		// 跳转到用户资料页面
		Intent intent = new Intent(activity, UserProfileActivity.class);
		intent.putExtra("userId", activity.post.getCategoryId());
		activity.startActivity(intent);
	}

}
