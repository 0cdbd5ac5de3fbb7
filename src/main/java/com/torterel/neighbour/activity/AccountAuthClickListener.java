/*
 * Handles taps on the authorisation-management item of the account screen by starting the AuthPage
 * activity from the owning AccountActivity; the tapped item itself is not read.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.share.AuthPage;
import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

// 授权管理项目
class AccountAuthClickListener implements ItemCallback {

	final AccountActivity activity;

	AccountAuthClickListener(AccountActivity activity) {
		super();
		this.activity = activity;
	}

	// 处理点击
	public void onItemAction(ItemHolder item) {
		Intent intent = new Intent(activity, AuthPage.class);
		activity.startActivity(intent);
	}

}
