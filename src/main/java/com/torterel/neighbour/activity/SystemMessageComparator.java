/*
 * Orders system messages by ascending id: comparing ids 7 and 3 gives 4, so 3 sorts first.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.message.SystemMessageTable;

import java.util.Comparator;

class SystemMessageComparator implements Comparator {

	final SystemMessageLoadTask task;

	SystemMessageComparator(SystemMessageLoadTask task) {
		this.task = task;
	}

	public int compareByOrder(SystemMessageTable a, SystemMessageTable b) {
		return a.getId() - b.getId();
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareByOrder((SystemMessageTable) object1, (SystemMessageTable) object2);
	}
}
