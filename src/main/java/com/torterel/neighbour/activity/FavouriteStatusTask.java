/*
 * Looks up in the background whether the current user has favourited the shop shown by
 * ShopDetailActivity, then sets the given button to its "onFav" or "offFav" state.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;
import android.widget.Button;

import com.torterel.neighbour.api2.FavourApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.Bounds;

class FavouriteStatusTask extends AsyncTask<Void, Void, Bounds> {
	final ShopDetailActivity activity;
	final Button button;
	
	FavouriteStatusTask(ShopDetailActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}
	
	protected Bounds doInBackground(Void... x) {
		return FavourApi.getFavour(Bounds.TYPE_SHOP,
				CommonUtils.getUserSession().getUserId(), activity.shop.getId());
	}
	
	protected void onPostExecute(Bounds favour) {
		// A non-null record means the shop is already a favourite; null leaves the button in the
		// off state.
		if (favour != null) {
		    activity.setFavouriteButton(button, "onFav");
			return;
		}
		
		activity.setFavouriteButton(button, "offFav");
		
	}
}
