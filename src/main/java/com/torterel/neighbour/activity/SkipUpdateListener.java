/*
 * Dialog button listener that starts the update through the shared UpdateService instance, then
 * dismisses the dialog and finishes the host activity.
 */
package com.torterel.neighbour.activity;

import android.content.DialogInterface;

import com.torterel.neighbour.UpdateService;

class SkipUpdateListener implements DialogInterface.OnClickListener {
    final AlertUpdateActivity host;

    SkipUpdateListener(AlertUpdateActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateService.instance.beginUpdate();
        dialog.dismiss();
        host.finish();
    }
}
