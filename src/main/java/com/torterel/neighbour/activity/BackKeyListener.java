/*
 * Key listener for the update dialog: pressing Back or Home dismisses the dialog and finishes the
 * host activity.
 */
package com.torterel.neighbour.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final AlertUpdateActivity host;

    BackKeyListener(AlertUpdateActivity host) {
        this.host = host;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            dialog.dismiss();
            host.finish();
        }
        // Returns false even after handling, so the key event is not reported as consumed.
        return false;
    }
}
