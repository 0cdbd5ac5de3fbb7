/*
 * Orders merchant custom messages by ascending id for the loading task's sort before display.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.message.MerchantCustomMessage;

import java.util.Comparator;

class CustomMessageComparator implements Comparator<MerchantCustomMessage> {

    final LoadCustomMessagesTask task;

    CustomMessageComparator(LoadCustomMessagesTask task) {
        this.task = task;
    }

    /**
     * 根据编号升序。
     * 
     * @param o1
     * @param o2
     * @return
     */
    public int compareById(MerchantCustomMessage o1, MerchantCustomMessage o2) {
        // Returns the id difference. Ids 3 and 7 give -4, so 3 sorts first; equal ids give 0.
        return o1.getId() - o2.getId();
    }

    /**
     * Delegates to compareById and never reads the stored task.
     */
    public int compare(MerchantCustomMessage msg1, MerchantCustomMessage msg2) {
        return compareById(msg1, msg2);
    }
}
