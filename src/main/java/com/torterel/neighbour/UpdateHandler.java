/*
 * Handles results posted by UpdateService, on the thread this handler is bound to. A what of 0
 * rebuilds the service notification with empty text, keeping its icon and time. A what of 1 turns
 * the downloaded APK into an install intent, shows and cancels the notification, stops the service
 * and opens the installer. Any other value just stops the service.
 */
package com.torterel.neighbour;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.torterel.neighbour.api.NotificationHelper;
import com.torterel.neighbour.image.ApkProvider;
import com.torterel.neighbour.image.ApkStorage;

class UpdateHandler extends Handler {
    final UpdateService service;

    UpdateHandler(UpdateService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Written first, yet a switch only falls here when no case matches, so only unknown
            // what values stop the service.
            default:
                service.stopService(service.intent);
                break;
            case 0: // update failed
                service.notification = NotificationHelper.builder(service).setSmallIcon(service.notification.icon).setWhen(service.notification.when).setContentTitle(service.appName).setContentText("").setContentIntent(service.pendingIntent).build();
                break;
            case 1: // update success
                // Goes through a provider URI, and the read grant below lets the installer open
                // the file.
                Uri uri = ApkProvider.uriFor(ApkStorage.apkFile);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                service.pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                service.notification = NotificationHelper.builder(service).setSmallIcon(service.notification.icon).setWhen(service.notification.when).setContentTitle(service.appName).setContentText("\u4E0B\u8F7D\u6210\u529F\uFF0C\u70B9\u51FB\u5B89\u88C5").setContentIntent(service.pendingIntent).build();
                // The notification is posted and then cancelled straight away, so it does not stay
                // in the tray.
                service.notificationManager.notify(service.notificationId, service.notification);
                service.notificationManager.cancel(service.notificationId);
                service.stopService(service.intent);
                // Starting an activity from a Service context requires NEW_TASK, since there is no
                // activity task to join.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(intent);
                break;
        }
    }
}
