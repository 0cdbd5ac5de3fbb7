/*
 * Removes one user from the current user's blacklist in the background behind a progress dialog,
 * then reports the outcome; everything it needs comes from the CancelBlacklistClickListener that
 * started it.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.torterel.neighbour.api2.BlacklistApi;
import com.torterel.neighbour.image.DialogUtils;

class CancelBlacklistTask extends AsyncTask<Void, Void, Boolean> {

	final CancelBlacklistClickListener parent;
	private ProgressDialog progressDialog;

	CancelBlacklistTask(CancelBlacklistClickListener parent) {
		this.parent = parent;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(this.parent.activity, "请稍候",
				"正在取消黑名单");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return cancelBlacklist(params);
	}

	protected Boolean cancelBlacklist(Void... params) {
		// The first id is the activity's own userId and the second is the blacklisted user's id.
		return BlacklistApi.removeFromBlacklist(parent.activity.userId,
				parent.blacklistUser.getUserId());
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onCancelResult(result);
	}

	protected void onCancelResult(Boolean result) {
		progressDialog.dismiss();

		// On success the row is hidden with GONE instead of reloading the list; on failure it
		// stays visible.
		if (result) {
			DialogUtils.showToast(parent.activity, "取消黑名单成功");
			parent.itemView.setVisibility(View.GONE);
		} else {
			DialogUtils.showToast(parent.activity, "取消黑名单失败");
		}
	}

}
