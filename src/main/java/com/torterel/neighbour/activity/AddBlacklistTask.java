/*
 * Adds the chosen friend to the signed-in user's blacklist in the background, showing a progress
 * dialog while it runs and a toast with the outcome afterwards.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.BlacklistApi;
import com.torterel.neighbour.image.DialogUtils;

/**
 * 加入黑名单
 */
class AddBlacklistTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * Blacklists activity.selectedUserId, the user id set by FriendContextMenuListener.
	 */
	private ProgressDialog progressDialog;
	ListFriendActivity activity;

	AddBlacklistTask(ListFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return BlacklistApi.addToBlacklist(activity.userId, activity.selectedUserId);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		progressDialog.dismiss();
		if (result) {
			DialogUtils.showToast(activity, "加入黑名单成功");
			// Only on success is the friend list reloaded for activity.zoneId from page 1. A
			// failure leaves the list as it is.
			activity.loadFriends(activity.zoneId, 1);
		} else {
			DialogUtils.showToast(activity, "加入黑名单失败");
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加入黑名单");
	}
}
