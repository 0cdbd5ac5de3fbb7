/*
 * The shared close handler, also the base of BrowserCloseListener and LinkCardCloseListener. The
 * event code comes from the activity's exitFlag, which CardClickListener sets on use. The
 * notification is cancelled under the activity's itemId with id 0 before the screen finishes.
 */
package com.torterel.neighbour.ui;

import android.view.View;

import com.torterel.neighbour.api.NotificationHelper;
import com.torterel.neighbour.service.EventReporter;

/**
 * The close button: reports the close as the back key does (1008 after use, else 1006), drops
 * the item's notification and closes the screen.
 */
class CardCloseListener implements View.OnClickListener {

    final NeighbourActivity activity;

    CardCloseListener(NeighbourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventReporter.report(activity.itemId, activity.exitFlag ? 1008 : 1006, activity);
        NotificationHelper.cancelByKeyAndId(activity, activity.itemId, 0);
        activity.finish();
    }
}
