/*
 * Orders robot chat messages by ascending date, so the oldest comes first. compare passes straight
 * to compareByDate, which returns the difference of the two dates.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.message.BootMessageTable;

import java.util.Comparator;

class MachineChatComparator implements Comparator<BootMessageTable> {
    final MachineChatActivity activity;

    MachineChatComparator(MachineChatActivity activity) {
        this.activity = activity;
    }

    public int compareByDate(BootMessageTable message1, BootMessageTable message2) {
        return message1.getDate() - message2.getDate();
    }

    public int compare(BootMessageTable arg0, BootMessageTable arg1) {
        return compareByDate(arg0, arg1);
    }
}
