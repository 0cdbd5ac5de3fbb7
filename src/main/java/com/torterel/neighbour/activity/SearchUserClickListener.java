/*
 * Click handler that opens SearchUserActivity from the friend list through an explicit intent
 * carrying no extras.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class SearchUserClickListener implements View.OnClickListener {
    ListFriendActivity activity;
    SearchUserClickListener(ListFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchUserActivity.class);
        activity.startActivity(intent);
    }
}
