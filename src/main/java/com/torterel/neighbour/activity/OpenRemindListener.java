/*
 * Opens the remind message list from the post screen, with no extras on the intent.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class OpenRemindListener implements View.OnClickListener {

    final ListPostActivity activity;

    OpenRemindListener(ListPostActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, ListRemindMsgActivity.class);
        activity.startActivity(intent);
    }
}
