/*
 * Click listener that triggers the same refreshMessages path MainMessageReceiver uses, but with no
 * paused check and no notification cancel.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class MainMessageRefreshClickListener implements View.OnClickListener {
    final MainMessageActivity activity;

    MainMessageRefreshClickListener(MainMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Reloads the message list through the activity's refreshMessages().
     */
    public void onClick(View view) {
        activity.refreshMessages();
    }
}
