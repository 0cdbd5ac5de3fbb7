/*
 * ItemCallback bound to AccountActivity. The user id is read from the session at tap time, so it
 * follows whoever is logged in when the item is tapped.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

/**
 * Opens the logged-in user's own profile, whichever item was tapped. The holder is not read.
 */
class OpenProfileListener implements ItemCallback {

    final AccountActivity activity;

    OpenProfileListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(ItemHolder holder) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        // This is the same "userId" extra that NeighbourProfileClickListener passes for other
        // users.
        intent.putExtra("userId", CommonUtils.getUserSession().getUserId());
        activity.startActivity(intent);
    }
}
