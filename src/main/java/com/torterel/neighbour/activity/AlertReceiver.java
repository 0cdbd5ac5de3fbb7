package com.torterel.neighbour.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torterel.neighbour.Constants;

class AlertReceiver extends BroadcastReceiver {

	final HomePageActivity activity;

	AlertReceiver(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	// 收到信息
	public void onReceive(Context context, Intent intent) {
		// 如果是版本更新的信息
		if (intent.getAction() != null && intent.getAction().equals(Constants.availableUpdateKey)) {
			// Only the update action opens AlertUpdateActivity.
			Intent it = new Intent(activity, AlertUpdateActivity.class);
			activity.startActivity(it);
		} else {
			// Any other broadcast, including one with no action, shows the messages tab's badge.
			activity.setMessageBadgeVisible(true);
		}
	}

}
