/*
 * Switches the post list to followed users' posts by closing the popup, setting currentFilter,
 * relabelling and triggering a refresh.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.TextView;

class FilterFollowListener implements View.OnClickListener {

    final ListPostActivity activity;
    final TextView label;

    FilterFollowListener(ListPostActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    public void onClick(View arg0) {
        activity.filterPopup.dismiss();
        // LoadPostTask matches filters by reference, so this must be the activity's own
        // filterFollow instance.
        activity.currentFilter = activity.filterFollow;
        label.setText("我的关注");
        activity.postListView.onRefreshing();
    }
}
