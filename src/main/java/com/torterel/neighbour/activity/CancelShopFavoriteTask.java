/*
 * Its steps run in AsyncTask order. onPreExecute shows the dialog on the UI thread, doInBackground
 * calls FavourApi.deleteFavour on a worker thread, and onPostExecute dismisses the dialog, shows a
 * toast with the result and, on success only, resets the button through the owner's activity.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.FavourApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.model2.Bounds;

/**
 * Removes the shop shown in the owner's activity from the current user's favourites off the UI
 * thread, with a progress dialog up in the meantime.
 */
class CancelShopFavoriteTask extends AsyncTask<Void, Void, Boolean> {
	final CancelShopFavoriteClickListener owner;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, whatever the result.
	 */
	private ProgressDialog progressDialog;

	CancelShopFavoriteTask(CancelShopFavoriteClickListener owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(owner.activity, "请稍候", "正在取消收藏");
	}

	@Override
	protected Boolean doInBackground(Void... nothing) {
		// The shop is identified by user id, shop id and Bounds.TYPE_SHOP, the same type
		// AddFavoriteTask stores in the bottom field.
		return FavourApi
				.deleteFavour(CommonUtils.getUserSession().getUserId(),
						owner.activity.shop.getId(),
						Bounds.TYPE_SHOP);
	}

	@Override
	protected void onPostExecute(Boolean bool) {
		// Dismissed before the result is checked, so the dialog always closes once the call
		// returns.
		progressDialog.dismiss();
		if (!bool) {
			DialogUtils.showToast(owner.activity, "取消收藏失败");
			return;
		}
		DialogUtils.showToast(owner.activity, "取消收藏成功");
		// "offFav" is the state key for a button that is not favourited; AddFavoriteTask passes
		// "onFav".
		owner.activity.setFavouriteButton(owner.button, "offFav");
	}

}
