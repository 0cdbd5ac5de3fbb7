/*
 * Built per request by the favourite zone screen. A progress dialog covers the call to
 * FavourApi.deleteFavour with Bounds.TYPE_ZONE. The result on the UI thread either shows a failure
 * toast and leaves the list as it is, or shows a success toast and starts a refresh of the list.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.FavourApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.model2.Bounds;

/**
 * Removes a zone from the session user's favourites, then reloads the list.
 */
class CancelFavourZoneTask extends AsyncTask<Void, Void, Boolean> {

	final FavourZoneListActivity activity;
	// The favoured zone's id: favours are deleted by their target.
	final int favourId;
	private ProgressDialog dialog;

	CancelFavourZoneTask(FavourZoneListActivity activity, int favourId) {
		this.activity = activity;
		this.favourId = favourId;
	}

	@Override
	protected void onPreExecute() {
		dialog = ProgressDialog.show(activity, "请稍候", "正在取消收藏");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return FavourApi.deleteFavour(CommonUtils.getUserSession().getUserId(), favourId, Bounds.TYPE_ZONE);
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		dialog.dismiss();
		if (!ok) {
			DialogUtils.showToast(activity, "取消收藏失败，请稍候再试");
			return;
		}
		DialogUtils.showToast(activity, "取消收藏成功");
		// No item is removed locally; the refresh is how the removed zone leaves the list.
		activity.listView.onRefreshing();
	}
}
