/*
 * Shows the shared filter popup anchored below whichever view was clicked.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class ShowDropdownListener implements View.OnClickListener {

    final ListPostActivity activity;

    ShowDropdownListener(ListPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterPopup.showAsDropDown(v);
    }
}
