/*
 * Reloads the friend list for the activity's current zone from page 1 when the refresh control is
 * clicked.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    ListFriendActivity activity;
    RefreshClickListener(ListFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFriends(activity.zoneId, 1);
    }
}
