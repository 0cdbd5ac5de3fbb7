/*
 * Runs on the looper of the thread that created it and chooses the screen by message code; codes
 * other than 0, 2 and 4 are ignored. For code 0 the activity's item must be an AlertInfo, or the
 * cast throws. The alert case either hands a cached file to the activity's listener at once, or
 * shows an indeterminate progress dialog and downloads on a new thread.
 */
package com.torterel.neighbour.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torterel.neighbour.model.AlertInfo;
import com.torterel.neighbour.service.DownloadTask;
import com.torterel.neighbour.service.NeighbourDownload;

import java.io.File;

/**
 * Shows the item of its activity: 0 a download alert, 2 a link, 4 a card.
 */
final class NeighbourActivityHandler extends Handler {

    final NeighbourActivity activity;

    NeighbourActivityHandler(NeighbourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                final AlertInfo alert = (AlertInfo) activity.item;
                // A file downloaded already is opened; otherwise it is downloaded with a progress
                // dialog, off the main thread (DownloadTask works in its constructor).
                if (!TextUtils.isEmpty(alert.filePath) && new File(alert.filePath
                        .replace(NeighbourActivity.strings[10], "")).exists()) {
                    // Passing cached as true reports the file as already present; here the
                    // listener runs directly on the handler's thread, not from a download thread.
                    activity.listener.onResult(alert.filePath, true);
                    break;
                }
                activity.progressDialog = ProgressDialog.show(activity, null, null, true);
                // The alert is added before the thread starts, so the entry exists even if the
                // download reports back at once.
                NeighbourDownload.pendingDownloads.add(alert);
                new Thread() {
                    @Override
                    public void run() {
                        new DownloadTask(activity, alert, new Bundle(), activity.listener, 0);
                    }
                }.start();
                break;
            case 2:
                NeighbourActivity.showLinkItem(activity);
                break;
            case 4:
                NeighbourActivity.showCardItem(activity);
                break;
            default:
        }
    }
}
