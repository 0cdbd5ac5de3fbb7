/*
 * Opens the profile of the user in one row of the nearby-users list, passing the user id under the
 * userId extra.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.model2.UserInfo;

class AroundUserItemClickListener implements View.OnClickListener {

	final AroundUserAdapter adapter;
	final int position;

	AroundUserItemClickListener(AroundUserAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	// 显示用户资料
	public void onClick(View v) {
		// The user is looked up through the activity's current adapter at click time, by the
		// position captured when the row was bound.
		UserInfo user = (UserInfo) adapter.activity.adapter.getItem(position);
		// 跳转到用户资料页面
		Intent intent = new Intent(adapter.activity, UserProfileActivity.class);
		intent.putExtra("userId", user.getUserId());
		adapter.activity.startActivity(intent);
	}

}
