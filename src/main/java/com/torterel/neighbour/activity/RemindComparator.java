/*
 * Sorts remind messages newest first by created time. Times 100 and 250 give 150, so the later
 * message leads.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.message.CustomMessage;

import java.util.Comparator;

class RemindComparator implements Comparator<CustomMessage> {

    final ListRemindMsgActivity activity;

    RemindComparator(ListRemindMsgActivity activity) {
        this.activity = activity;
    }

    public int compare(CustomMessage a, CustomMessage b) {
        return b.getCreatedTime() - a.getCreatedTime();
    }
}
