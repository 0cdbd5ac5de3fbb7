/*
 * Orders the entries of the main message list for SyncMessagesTask; compare passes straight to
 * compareMessages.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.message.MessageStore;

import java.util.Comparator;

class MessageComparator implements Comparator<MessageStore> {
    final SyncMessagesTask task;

    MessageComparator(SyncMessagesTask task) {
        this.task = task;
    }

    // Group chat entries first, then by unread count, then newest first.
    public int compareMessages(MessageStore message1,
                               MessageStore message2) {
        if (message1.getType() == MessageStore.TYPE_GROUP_CHAT) {
            return -1;
        } else if (message2.getType() == MessageStore.TYPE_GROUP_CHAT) {
            return 1;
        }
        // When either side has unread messages, the larger count sorts first, e.g. 5 unread before
        // 2, and 2 before 0. When both have none, the larger date, the newer one, sorts first.
        if (message2.getHasNewMsg() > 0
                || message1.getHasNewMsg() > 0) {
            return message2.getHasNewMsg() - message1.getHasNewMsg();
        } else {
            return message2.getDate() - message1.getDate();
        }
    }

    public int compare(MessageStore arg0, MessageStore arg1) {
        return compareMessages(arg0, arg1);
    }
}
