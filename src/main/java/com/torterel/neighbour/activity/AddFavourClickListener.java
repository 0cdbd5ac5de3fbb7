/*
 * Each click builds and runs a new AsyncTask. A progress dialog goes up first, FavourApi.addFavour
 * runs off the UI thread, and the result comes back on the UI thread, which dismisses the dialog,
 * shows a toast and, only on success, calls activity.setFavourButton with "onFav".
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import com.torterel.neighbour.api2.FavourApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.model2.Bounds;

/**
 * Adds the goods on the detail screen to the current user's favourites (type Bounds.TYPE_GOODS) in
 * the background, then switches the button to its favoured state.
 */
class AddFavourClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;
	final Button button;

	AddFavourClickListener(GoodsDetailActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		new AsyncTask<Void, Void, Boolean>() {
			private ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				progressDialog = ProgressDialog.show(activity, "请稍候", "正在添加收藏");
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				// Bounds carries the request: top holds the goods id, bottom the favourite type and
				// right the user id.
				Bounds bounds = new Bounds();
				bounds.setTop(activity.post.getId());
				bounds.setBottom(Bounds.TYPE_GOODS);
				bounds.setRight(CommonUtils.getUserSession().getUserId());
				return FavourApi.addFavour(bounds);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// The dialog is dismissed first, whatever the outcome.
				progressDialog.dismiss();
				if (result) {
					DialogUtils.showToast(activity, "添加收藏成功");
					// On failure the button is left as it is.
					activity.setFavourButton(button, "onFav");
				} else {
					DialogUtils.showToast(activity, "添加收藏失败");
				}
			}
		}.execute();
	}
}
