/*
 * Closes the activity's filter popup on any touch while the popup is open.
 */
package com.torterel.neighbour.activity;

import android.view.MotionEvent;
import android.view.View;

class DismissPopupTouchListener implements View.OnTouchListener {
    final ListPostActivity activity;

    DismissPopupTouchListener(ListPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.filterPopup != null && activity.filterPopup.isShowing()) {
            activity.filterPopup.dismiss();
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
