/*
 * Orders PeerMessageTable entries by ascending date for LoadChatMessagesTask. compare casts both
 * arguments, so the sorted list must hold only PeerMessageTable objects.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.message.PeerMessageTable;

import java.util.Comparator;

class MessageTimeComparator implements Comparator {
	final LoadChatMessagesTask task;
    
	MessageTimeComparator(LoadChatMessagesTask task) {
		this.task = task;
	}
	
	public int compareByTime(PeerMessageTable m1, PeerMessageTable m2) {
        return m1.getDate() - m2.getDate();
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByTime((PeerMessageTable)lhs, (PeerMessageTable)rhs);
	}
}
