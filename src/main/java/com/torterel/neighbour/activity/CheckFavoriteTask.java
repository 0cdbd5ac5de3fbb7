/*
 * Asks the favour API in the background whether the signed-in user has favourited the activity's
 * zone. On the UI thread it then sets the given button to the on or off state.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;
import android.widget.Button;

import com.torterel.neighbour.api2.FavourApi;
import com.torterel.neighbour.model2.Bounds;
import com.torterel.neighbour.image.CommonUtils;

/**
 * 检查是否已收藏。
 */
class CheckFavoriteTask extends AsyncTask<Void, Void, Bounds> {

    final ListNeighbourActivity activity;

    final Button button;

    CheckFavoriteTask(ListNeighbourActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Bounds doInBackground(Void... params) {
        return loadFavoriteStatus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(Bounds bounds) {

        showFavoriteStatus(bounds);
    }

    /**
     * Queries by zone type, session user id and zoneId, and hands the returned record, or null,
     * straight to onPostExecute.
     */
    protected Bounds loadFavoriteStatus() {
        return FavourApi.getFavour(Bounds.TYPE_ZONE, CommonUtils.getUserSession().getUserId(),
                activity.zoneId);
    }

    protected void showFavoriteStatus(Bounds bounds) {

        // Any non-null record means the zone is favourited. A null result shows the off state,
        // whatever caused it.
        if (bounds != null) {
            activity.setFavourButton(button, "onFav");
        } else {
            activity.setFavourButton(button, "offFav");
        }
    }
}
