/*
 * Click handler that asks the activity held by the profile task to open a friend request for that
 * activity's userId.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ShowProfileTask host;

    ActionClickListener(ShowProfileTask host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.openFriendRequest(host.activity.userId);
    }
}
