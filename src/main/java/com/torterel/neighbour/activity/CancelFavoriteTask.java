/*
 * Removes the current zone from the user's favourites in the background and shows a progress
 * dialog while the request runs. The click listener supplies the activity, whose zoneId is sent,
 * and the button that is switched off after the request. A failed request only shows a toast and
 * leaves the button as it was.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.FavourApi;
import com.torterel.neighbour.model2.Bounds;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;

class CancelFavoriteTask extends AsyncTask<Void, Void, Boolean> {

    final FavoriteClickListener listener;

    /**
     * Created in onPreExecute and dismissed in onFavoriteCanceled, so it is non-null only between
     * those two callbacks.
     */
    private ProgressDialog dialog;

    CancelFavoriteTask(FavoriteClickListener listener) {
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        return cancelFavorite();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(Boolean result) {

        onFavoriteCanceled(result);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPreExecute() {

        dialog = ProgressDialog.show(listener.activity, "请稍候",
                "正在取消收藏");
    }

    /**
     * Runs on the worker thread. It sends the session user id, the activity's zoneId and the zone
     * type, and returns the API's result unchanged.
     */
    protected Boolean cancelFavorite() {

        return FavourApi.deleteFavour(CommonUtils.getUserSession().getUserId(), listener.activity.zoneId,
                Bounds.TYPE_ZONE);
    }

    protected void onFavoriteCanceled(Boolean res) {

        // The dialog is dismissed first so it closes on both the failure path and the success
        // path.
        dialog.dismiss();
        if (!res) {
            DialogUtils.showToast(listener.activity, "取消收藏失败");
            return;
        }
        DialogUtils.showToast(listener.activity, "取消收藏成功");
        listener.activity.setFavourButton(listener.button, "offFav");
    }
}
