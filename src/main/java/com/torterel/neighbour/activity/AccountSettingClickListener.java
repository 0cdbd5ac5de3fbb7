/*
 * Handles taps on the system-settings item of the account screen by starting SystemSettingActivity
 * from the owning AccountActivity; the tapped item is not read.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

// 系统设定项目
class AccountSettingClickListener implements ItemCallback {

	final AccountActivity activity;

	AccountSettingClickListener(AccountActivity activity) {
		super();
		this.activity = activity;
	}

	// 处理点击
	public void onItemAction(ItemHolder item) {
		Intent intent = new Intent(activity, SystemSettingActivity.class);
		activity.startActivity(intent);
	}

}
