/*
 * Each click runs a fresh AsyncTask that shows a progress dialog and calls FavourApi.deleteFavour
 * off the UI thread with the session user's id, the goods id from activity.post and
 * Bounds.TYPE_GOODS. Back on the UI thread, it dismisses the dialog and shows a toast with the
 * outcome.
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
 * Removes the goods on the detail screen from the current user's favourites (type Bounds.TYPE_GOODS)
 * in the background, then switches the button back to its not-favoured state.
 */
class CancelFavourClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;
	final Button button;

	CancelFavourClickListener(GoodsDetailActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		new AsyncTask<Void, Void, Boolean>() {
			private ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				progressDialog = ProgressDialog.show(activity, "请稍候", "正在取消收藏");
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				// The arguments go in the order user id, target id, type; AddFavourClickListener
				// stores the same three values in the right, top and bottom fields of a Bounds.
				return FavourApi.deleteFavour(CommonUtils.getUserSession().getUserId(),
						activity.post.getId(), Bounds.TYPE_GOODS);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				progressDialog.dismiss();
				if (result) {
					DialogUtils.showToast(activity, "取消收藏成功");
					activity.setFavourButton(button, "offFav");
				} else {
					DialogUtils.showToast(activity, "取消收藏失败");
				}
			}
		}.execute();
	}
}
