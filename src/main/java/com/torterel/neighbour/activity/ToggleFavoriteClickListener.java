/*
 * Click handler for the favourite button that starts a FavoriteTask.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.Button;

class ToggleFavoriteClickListener implements View.OnClickListener {

    final ListNeighbourActivity activity;

    final Button button;

    ToggleFavoriteClickListener(ListNeighbourActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        // Starts a new task on each click and gives it this listener, so the task can reach the
        // activity and the button.
        new FavoriteTask(this).execute();
    }
}
