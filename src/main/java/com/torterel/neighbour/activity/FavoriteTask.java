/*
 * Adds the activity's zone to the session user's favourites on a background thread. A progress
 * dialog blocks the screen while the request runs, and the favourite button is updated only on
 * success.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.FavourApi;
import com.torterel.neighbour.model2.Bounds;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;

class FavoriteTask extends AsyncTask<Void, Integer, Boolean> {

    final ToggleFavoriteClickListener listener;
    private ProgressDialog progressDialog;

    FavoriteTask(ToggleFavoriteClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(listener.activity, "请稍候", "正在添加收藏");
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        // The request is packed into a Bounds: top holds the zone id, bottom holds the zone type
        // constant and right holds the user id.
        Bounds bounds = new Bounds();
        bounds.setTop(listener.activity.zoneId);
        bounds.setBottom(Bounds.TYPE_ZONE);
        bounds.setRight(CommonUtils.getUserSession().getUserId());
        return FavourApi.addFavour(bounds);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        progressDialog.dismiss();
        // On failure only a toast is shown, and the button keeps its state.
        if (!result) {
            DialogUtils.showToast(listener.activity, "添加收藏失败");
            return;
        }
        DialogUtils.showToast(listener.activity, "添加收藏成功");
        listener.activity.setFavourButton(listener.button, "onFav");
    }
}
