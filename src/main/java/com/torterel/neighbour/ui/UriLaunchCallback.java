/*
 * Both outcomes end in end(), which drops the activity's item from pendingDownloads, dismisses the
 * progress dialog if one was set, and finishes the activity. On success it also cancels the
 * notification and starts an ACTION_VIEW intent for a file URI, built from the path with
 * NeighbourActivity.strings[10] removed. The type of a failed download is not looked at:
 * cancelled, error and skipped all close the screen the same way.
 */
package com.torterel.neighbour.ui;

import android.content.Intent;
import android.net.Uri;

import com.torterel.neighbour.api.NotificationHelper;
import com.torterel.neighbour.service.NeighbourDownload;

import java.io.File;

/**
 * Opens the downloaded file of the alert; either way the progress closes and so does the screen.
 * Called from the download thread, so it works on the main thread.
 */
final class UriLaunchCallback implements PlaybackCallbacks {

    final NeighbourActivity activity;

    UriLaunchCallback(NeighbourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                end();
            }
        });
    }

    @Override
    public void onResult(final String path, boolean cached) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelled under the activity's itemId with id 0, the same key the close
                // listeners use.
                NotificationHelper.cancelByKeyAndId(activity, activity.itemId, 0);
                Intent open = new Intent(Intent.ACTION_VIEW,
                        Uri.fromFile(new File(path.replace(NeighbourActivity.strings[10], ""))));
                activity.startActivity(open);
                end();
            }
        });
    }

    private void end() {
        NeighbourDownload.pendingDownloads.remove(activity.item);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.finish();
    }
}
