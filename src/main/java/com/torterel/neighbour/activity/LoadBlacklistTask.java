/*
 * Fetches one page of blacklisted users in the background behind a progress dialog. It then sorts
 * them by user id with BlacklistComparator and hands them to MyBlacklistActivity for display.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.BlacklistApi;

import java.util.Collections;
import java.util.List;

class LoadBlacklistTask extends AsyncTask<Void, Void, List> {

	private ProgressDialog progressDialog;
	final MyBlacklistActivity activity;
	final int zoneId;
	final int page;

	LoadBlacklistTask(MyBlacklistActivity activity, int zoneId, int page) {
		this.activity = activity;
		this.zoneId = zoneId;
		this.page = page;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(this.activity, "",
				"正在读取黑名单数据...");
	}

	@Override
	protected List doInBackground(Void... params) {
		return fetchBlacklist(params);
	}

	protected List fetchBlacklist(Void... params) {
		return BlacklistApi.getBlacklistUsers(zoneId, page);
	}

	@Override
	protected void onPostExecute(List result) {
		showBlacklist(result);
	}

	protected void showBlacklist(List blacklist) {
		// The container is cleared before the null check, so a failed fetch leaves an empty list
		// rather than the old rows.
		activity.blacklistContainer.removeAllViews();
		if (blacklist == null) {
			// The dialog is dismissed on both the null path and the normal path.
			progressDialog.dismiss();
			return;
		}

		// Sorting changes the returned list in place, so the activity receives it already in
		// ascending id order.
		Collections.sort(blacklist, new BlacklistComparator(this));

		activity.showBlacklist(blacklist);

		progressDialog.dismiss();
	}

}
