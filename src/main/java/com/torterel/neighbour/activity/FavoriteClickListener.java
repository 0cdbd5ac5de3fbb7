/*
 * Click handler for the favourite button that cancels the zone favourite.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.Button;

class FavoriteClickListener implements View.OnClickListener {

    final ListNeighbourActivity activity;

    final Button button;

    FavoriteClickListener(ListNeighbourActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    /**
     * 取消收藏。
     */
    @Override
    public void onClick(View v) {

        // Each click starts a new task and hands over this listener, so the task can reach the
        // activity and the button.
        new CancelFavoriteTask(this).execute();
    }
}
