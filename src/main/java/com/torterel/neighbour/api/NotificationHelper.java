/*
 * Posts and cancels app notifications through the system NotificationManager. builder picks the
 * constructor by API level. From 26 up, it first registers a channel whose id is the package name
 * and whose name is the app label. showNotification combines the builder, a PendingIntent to the
 * item's screen and notify.
 */
package com.torterel.neighbour.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.torterel.neighbour.model.BaseItem;
import com.torterel.neighbour.util.NeighbourHelper;

/**
 * The notifications of promoted items, tagged with the item's taskId.
 */
public final class NotificationHelper {

    public static void cancelByKeyAndId(Context context, String key, int id) {
        manager(context).cancel(key, id);
    }

    /** A builder on the app's notification channel, which it makes where Android has channels. */
    public static Notification.Builder builder(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return new Notification.Builder(context);
        }
        // Creating a channel that already exists with the same id performs no operation on
        // Android, so this can run on every call.
        manager(context).createNotificationChannel(new NotificationChannel(
                context.getPackageName(), label(context), NotificationManager.IMPORTANCE_DEFAULT));
        return new Notification.Builder(context, context.getPackageName());
    }

    private static CharSequence label(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    /** A notification under the app's name that shows the item when tapped. */
    public static void showNotification(Context context, BaseItem item) {
        Notification.Builder builder = builder(context);
        // Request code 0 with FLAG_UPDATE_CURRENT means an earlier PendingIntent for an equal
        // intent has its extras replaced by this item's.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                NeighbourHelper.createExtraIntent(context, item, false),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(label(context))
                .setContentIntent(intent).setAutoCancel(true);
        // The tag item.taskId with id 0 names the notification. A second show for the same taskId
        // replaces the first, and cancelByKeyAndId(context, taskId, 0) removes it.
        manager(context).notify(item.taskId, 0, builder.build());
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
