/*
 * Switches the post list to friends' posts by closing the popup, setting currentFilter,
 * relabelling and triggering a refresh.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.TextView;

class FilterFriendListener implements View.OnClickListener {

    final ListPostActivity activity;
    final TextView label;

    FilterFriendListener(ListPostActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    public void onClick(View arg0) {
        activity.filterPopup.dismiss();
        // LoadPostTask matches filters by reference, so this must be the activity's own
        // filterFriend instance.
        activity.currentFilter = activity.filterFriend;
        label.setText("我的好友");
        activity.postListView.onRefreshing();
    }
}
