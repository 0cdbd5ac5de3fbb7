/*
 * Polls the task's bytesDownloaded on the given looper and only sets the task's cancelled flag;
 * the task itself has to notice that flag and stop. The constructor posts nothing, so whoever
 * creates the handler must send the first message.
 */
package com.torterel.neighbour.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Checks its task every two seconds and cancels it once no byte has come for thirty seconds; the
 * task then ends and reports through its callback.
 */
final class DownloadTimeoutHandler extends Handler {
    final DownloadTask task;
    private long lastBytes = -1;
    private int idleChecks;

    DownloadTimeoutHandler(DownloadTask task, Looper looper, DownloadCallback callback) {
        super(looper);
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        if (task.cancelled) {
            return;
        }
        // Fifteen unchanged checks two seconds apart make the thirty seconds; any change in the
        // byte count resets the count to 0.
        idleChecks = task.bytesDownloaded == lastBytes ? idleChecks + 1 : 0;
        lastBytes = task.bytesDownloaded;
        if (idleChecks >= 15) {
            task.cancelled = true;
            return;
        }
        sendEmptyMessageDelayed(0, 2000);
    }
}
