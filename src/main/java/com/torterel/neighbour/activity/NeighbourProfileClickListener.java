/*
 * Keeps a fixed grid position and reaches the activity only through the given NeighbourAdapter's
 * activity field. It resolves the position to a UserInfo only when clicked.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.model2.UserInfo;

/**
 * Opens UserProfileActivity for the user at one grid position.
 */
class NeighbourProfileClickListener implements View.OnClickListener {
    final NeighbourAdapter adapter;
    final int position;

    NeighbourProfileClickListener(NeighbourAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is read from the activity's adapter at click time, not from the adapter that
        // created this listener.
        UserInfo user = (UserInfo) adapter.activity.adapter.getItem(position);
        Intent intent = new Intent(adapter.activity, UserProfileActivity.class);
        // This is the same "userId" extra that OpenProfileListener passes for the logged-in user's
        // own profile.
        intent.putExtra("userId", user.getUserId());
        adapter.activity.startActivity(intent);
    }
}
