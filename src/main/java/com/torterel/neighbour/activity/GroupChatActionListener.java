/*
 * Click handler that calls activity.sendReply on the group chat message screen. The clicked view
 * itself is not used.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class GroupChatActionListener implements View.OnClickListener {
    ListGroupChatMessageActivity activity;
    GroupChatActionListener(ListGroupChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.sendReply();
    }
}
