/*
 * Orders group chat messages by ascending id.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.message.GroupChatMessage;

import java.util.Comparator;

class MessageOrderComparator implements Comparator<GroupChatMessage> {

    final ListGroupChatMessageActivity activity;

    MessageOrderComparator(ListGroupChatMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * 根据编号升序。
     * 
     * @param o1
     * @param o2
     * @return
     */
    public int compareById(GroupChatMessage o1, GroupChatMessage o2) {

        // Returns the id difference. Ids 5 and 9 give -4, placing 5 first; equal ids give 0.
        return o1.getId() - o2.getId();
    }

    public int compare(GroupChatMessage msg1, GroupChatMessage msg2) {
        // Compares only the ids and never reads the stored activity.
        return compareById(msg1, msg2);
    }
}
