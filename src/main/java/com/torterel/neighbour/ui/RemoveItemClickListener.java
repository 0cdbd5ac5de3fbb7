/*
 * Dialog button handler for throwing an item away. It cancels the notification under the item's
 * own taskId with id 0 and removes the item from pendingDownloads by equals, which is identity
 * since BaseItem does not override it. Then it finishes the screen.
 */
package com.torterel.neighbour.ui;

import android.content.DialogInterface;

import com.torterel.neighbour.api.NotificationHelper;
import com.torterel.neighbour.model.BaseItem;
import com.torterel.neighbour.service.NeighbourDownload;

/**
 * Drops the item (its notification and pending download) and closes the screen.
 */
final class RemoveItemClickListener implements DialogInterface.OnClickListener {

    final NeighbourActivity activity;
    final BaseItem item;

    RemoveItemClickListener(NeighbourActivity activity, BaseItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NotificationHelper.cancelByKeyAndId(activity, item.taskId, 0);
        NeighbourDownload.pendingDownloads.remove(item);
        activity.finish();
    }
}
