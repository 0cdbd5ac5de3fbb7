/*
 * Dialog button listener that dismisses the update dialog and finishes the host activity, so
 * closing the prompt also closes its screen.
 */
package com.torterel.neighbour.activity;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final AlertUpdateActivity host;

    CloseDialogListener(AlertUpdateActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        host.finish();
    }
}
