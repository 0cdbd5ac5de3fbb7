/*
 * Deletes all stored system messages whenever any message reaches this handler. The message's what
 * field and contents are ignored.
 */
package com.torterel.neighbour.activity;

import android.os.Handler;
import android.os.Message;

import com.torterel.neighbour.message.CustomMessage;

class RemindHandler extends Handler {

    final ListRemindMsgActivity activity;

    RemindHandler(ListRemindMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        CustomMessage.deleteSystemMessages();
    }
}
