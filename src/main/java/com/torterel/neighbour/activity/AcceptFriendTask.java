/*
 * Accepts a friend request off the UI thread. A progress dialog opens first, the request is
 * removed by user id in the background, then the row is dropped from the adapter and a toast
 * confirms it.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.message.FriendRequestMessage;
import com.torterel.neighbour.image.DialogUtils;

/**
 * 接受好友
 */
class AcceptFriendTask extends AsyncTask<Void, Void, Void> {
	AcceptClickListener listener;
	private ProgressDialog progressDialog;

	AcceptFriendTask(AcceptClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		FriendRequestMessage.removeRequest(listener.request
						.getUserId());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		listener.adapter.removeRequest(listener.position);
		// progressDialog is only assigned in onPreExecute, which AsyncTask runs before this
		// method.
		progressDialog.dismiss();
		DialogUtils.showToast(listener.adapter.activity, "接受好友成功");
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(listener.adapter.activity,
				"好友请求", "正在处理...");
	}
}
