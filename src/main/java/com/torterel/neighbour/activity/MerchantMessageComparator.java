/*
 * Orders merchant messages by ascending id for LoadMerchantMessagesTask before the adapter is
 * built.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.message.MerchantMessageTable;

import java.util.Comparator;

class MerchantMessageComparator implements Comparator<MerchantMessageTable> {

    final LoadMerchantMessagesTask task;

    MerchantMessageComparator(LoadMerchantMessagesTask task) {
        this.task = task;
    }

    /**
     * 根据编号升序。
     * 
     * @param o1
     * @param o2
     * @return
     */
    public int compareById(MerchantMessageTable o1, MerchantMessageTable o2) {
        // Returns the id difference. Ids 10 and 4 give 6, so 4 comes first; equal ids give 0.
        return o1.getId() - o2.getId();
    }

    public int compare(MerchantMessageTable msg1, MerchantMessageTable msg2) {
        // Compares only the ids and never reads the stored task.
        return compareById(msg1, msg2);
    }
}
