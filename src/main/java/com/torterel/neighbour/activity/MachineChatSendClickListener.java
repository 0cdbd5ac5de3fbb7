/*
 * Click handler that forwards a tap on the send control to the activity's sendReply method.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class MachineChatSendClickListener implements View.OnClickListener {
    final MachineChatActivity activity;

    MachineChatSendClickListener(MachineChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.sendReply();
    }
}
