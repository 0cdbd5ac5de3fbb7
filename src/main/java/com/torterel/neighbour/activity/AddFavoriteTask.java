/*
 * Adds the activity's current shop to the signed-in user's favourites without blocking the UI
 * thread, with a progress dialog shown meanwhile. onPreExecute opens the dialog, doInBackground
 * builds a Bounds request and calls FavourApi.addFavour, and onPostExecute closes the dialog,
 * shows a toast and, on success, switches the owner's button to its favourited state.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.FavourApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.model2.Bounds;

class AddFavoriteTask extends AsyncTask<Void, Void, Boolean> {
	final AddFavoriteClickListener owner;
	private ProgressDialog progressDialog;
	
	AddFavoriteTask(AddFavoriteClickListener owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(owner.activity, "请稍候", "正在添加收藏");
	}

	@Override
	protected Boolean doInBackground(Void... nothing) {
		// The shop id goes in top, Bounds.TYPE_SHOP in bottom and the session user id in right;
		// addFavour's boolean becomes the task result.
		Bounds bounds = new Bounds(); 
		bounds.setTop(owner.activity.shop.getId());
		bounds.setBottom(Bounds.TYPE_SHOP);
		bounds.setRight(CommonUtils.getUserSession().getUserId());
		return FavourApi.addFavour(bounds);
	}

	@Override
	protected void onPostExecute(Boolean bool) {
		progressDialog.dismiss();
		if (!bool) {
			DialogUtils.showToast(owner.activity, "添加收藏失败");
			return;
		}
		DialogUtils.showToast(owner.activity, "添加收藏成功");
		// "onFav" is the state key for a favourited button; CancelShopFavoriteTask passes "offFav".
		owner.activity.setFavouriteButton(owner.button, "onFav");
	}
}
