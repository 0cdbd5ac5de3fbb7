/*
 * Dialog button handler: it dismisses the dialog before finishing the activity, so the dialog does
 * not outlive its window. It reports no event.
 */
package com.torterel.neighbour.ui;

import android.content.DialogInterface;

final class DismissFinishClickListener implements DialogInterface.OnClickListener {

    final NeighbourActivity activity;

    DismissFinishClickListener(NeighbourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
