/*
 * Handles the popup choice for unfiltered posts. It closes the popup, makes filterAll the current
 * filter, relabels the header, then starts a refresh so posts reload.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.TextView;

class FilterAllListener implements View.OnClickListener {

    final ListPostActivity activity;
    final TextView label;

    FilterAllListener(ListPostActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    public void onClick(View arg0) {
        activity.filterPopup.dismiss();
        activity.currentFilter = activity.filterAll;
        label.setText("全部");
        activity.postListView.onRefreshing();
    }
}
