/*
 * Broadcast receiver tied to the group chat screen. When the group chat received action arrives,
 * it starts a task that loads, shows and marks the new group messages.
 */
package com.torterel.neighbour.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torterel.neighbour.Constants;

class MessageReceiver extends BroadcastReceiver {

    final ListGroupChatMessageActivity activity;

    MessageReceiver(ListGroupChatMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public void onReceive(Context context, Intent intent) {

        // Intents with any other action are ignored. Each matching broadcast starts its own task.
        if (Constants.groupChatMessageReceivedAction.equals(intent.getAction())) {
            new MarkMessagesReadTask(this).execute();
        }
    }
}
