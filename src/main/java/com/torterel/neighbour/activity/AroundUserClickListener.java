/*
 * Click handler that opens ListAroundUserActivity from the friend list screen with no extras,
 * leaving the friend list activity underneath it.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class AroundUserClickListener implements View.OnClickListener {
    ListFriendActivity activity;
    AroundUserClickListener(ListFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ListAroundUserActivity.class);
        activity.startActivity(intent);
    }
}
