/*
 * Runs on a worker thread to download the update package from UpdateService.apkUrl into
 * ApkStorage.apkFile, then reports back through the given Message: what 1 when bytes arrived, what
 * 0 when the download threw.
 */
package com.torterel.neighbour;

import android.os.Handler;
import android.os.Message;

import com.torterel.neighbour.image.ApkStorage;

class ApkDownloadTask implements Runnable {
    final UpdateService service;
    final Message message;
    final Handler updateHandler;

    ApkDownloadTask(UpdateService service, Message message, Handler handler) {
        this.service = service;
        this.message = message;
        updateHandler = handler;
    }

    @Override
    public void run() {
        try {
            long downloadSize = service.downloadFile(UpdateService.apkUrl, ApkStorage.apkFile.toString());
            // A size of 0 or less sends no message at all, so the handler hears of neither
            // outcome.
            if (downloadSize > 0L) {
                message.what = 1;
                updateHandler.sendMessage(message);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            message.what = 0;
            updateHandler.sendMessage(message);
        }
    }
}
