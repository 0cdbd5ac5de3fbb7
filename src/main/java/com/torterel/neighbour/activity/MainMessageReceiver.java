/*
 * Links a broadcast to MainMessageActivity: it reads the activity's paused flag, which the
 * activity must keep current, and calls back into the activity to refresh.
 */
package com.torterel.neighbour.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torterel.neighbour.Constants;
import com.torterel.neighbour.image.CommonUtils;

class MainMessageReceiver extends BroadcastReceiver {
    final MainMessageActivity activity;

    MainMessageReceiver(MainMessageActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Broadcasts are ignored while the activity is paused. Otherwise the notification with id
     * Constants.notificationId is cancelled and the list reloaded.
     */
    public void onReceive(Context context, Intent intent) {
        if (!activity.paused) {
            // Cancelling comes before the refresh, so the notification is cleared even if
            // refreshMessages throws.
            CommonUtils.getNotificationManager(activity).cancel(Constants.notificationId);
            activity.refreshMessages();
        }
    }
}
