/*
 * Opens UserProfileActivity from the goods detail screen when tapped, passing the value of the
 * shown post's getCategoryId() under the userId extra key.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class OwnerProfileClickListener implements View.OnClickListener {

	final GoodsDetailActivity activity;

	OwnerProfileClickListener(GoodsDetailActivity activity) {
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
