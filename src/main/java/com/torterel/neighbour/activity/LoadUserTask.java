/*
 * Fetches a user by id behind a progress dialog and, if found, stores it in
 * UserProfileActivity.user and calls showUser. A null result keeps the previous user field, and
 * the dialog is dismissed in both cases.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.model2.UserInfo;

class LoadUserTask extends AsyncTask<Void, Void, UserInfo> {
	final UserProfileActivity activity;
	final int userId;
	ProgressDialog progressDialog;

	LoadUserTask(UserProfileActivity activity, int userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "", "正在读取用户资料");
	}

	@Override
	protected UserInfo doInBackground(Void... nothing) {
		return UserApi.getUserById(userId);
	}

	protected void onUserLoaded(UserInfo user) {
		if (user != null) {
			activity.user = user;
			activity.showUser(user);
		}
		progressDialog.dismiss();
	}

	@Override
	protected void onPostExecute(UserInfo user) {
		onUserLoaded(user);
	}
}
