/*
 * Fills the goods screen's poster, isSelf and isFriend fields on a background thread from the user
 * and favour APIs, then on the UI thread sets the favour button and binds the poster. It needs
 * activity.post set before execute, because both the poster id and the goods id come from it. It
 * writes straight into activity fields that later screen code reads.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;
import android.widget.Button;

import com.torterel.neighbour.api2.FavourApi;
import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.Bounds;

import org.json.JSONObject;

/**
 * Loads what the goods screen shows about its poster and the current user: the poster, whether
 * they are friends ("isFriend", which picks the message or friend request button), whether the
 * post is the user's own, and whether the user has favoured the goods (favour type
 * Bounds.TYPE_GOODS). Then sets the favour button and binds the poster.
 */
class GoodsDetailInitTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * Fields are written in doInBackground and read in onPostExecute; AsyncTask runs those two
	 * steps in that order.
	 */
	final GoodsDetailActivity activity;
	final Button favour;

	GoodsDetailInitTask(GoodsDetailActivity activity, Button favour) {
		this.activity = activity;
		this.favour = favour;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		int userId = CommonUtils.getUserSession().getUserId();
		// categoryId holds the poster's user id.
		int posterId = activity.post.getCategoryId();
		activity.poster = UserApi.getUserById(posterId);
		activity.isSelf = posterId == userId;
		// Like LoadProfileStateTask: a null reply (also given for one's own post) counts as not
		// friends.
		JSONObject relation = UserApi.getRelation(posterId, userId);
		activity.isFriend = relation != null && relation.optBoolean("isFriend", false);
		// The result is true exactly when a favour record comes back; its contents are never read.
		return FavourApi.getFavour(Bounds.TYPE_GOODS, userId, activity.post.getId()) != null;
	}

	@Override
	protected void onPostExecute(Boolean onFav) {
		activity.setFavourButton(favour, onFav ? "onFav" : "offFav");
		// The poster stays unbound when it could not be loaded.
		if (activity.poster != null) {
			activity.bindPoster();
		}
	}
}
