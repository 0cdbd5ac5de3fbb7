/*
 * Switches the post list to neighbours' posts by closing the popup, setting currentFilter,
 * relabelling and triggering a refresh.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.TextView;

class FilterNeighbourListener implements View.OnClickListener {

    final ListPostActivity activity;
    final TextView label;

    FilterNeighbourListener(ListPostActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    public void onClick(View arg0) {
        activity.filterPopup.dismiss();
        // With this filter, LoadPostTask requests posts for activity.zoneId, matching the filter
        // by reference.
        activity.currentFilter = activity.filterNeighbour;
        label.setText("我的邻居");
        activity.postListView.onRefreshing();
    }
}
