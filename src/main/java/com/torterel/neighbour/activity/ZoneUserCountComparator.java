/*
 * Orders zones by resident count, most first, for the sort in ZoneLoadTask.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.model2.Zone;

import java.util.Comparator;

// 小区居民人数的比较
	class ZoneUserCountComparator implements Comparator {

		final ZoneLoadTask task;

		ZoneUserCountComparator(ZoneLoadTask task) {
			super();
			this.task = task;
		}

		// 使用居民人数比较，人数多的在前
		public int compareUserCount(Zone zone1, Zone zone2) {
			// Subtracting the first count from the second reverses the order: counts of 5 and 12
			// give 7, so the zone with 12 residents sorts first.
			return zone2.getUserCount() - zone1.getUserCount();
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareUserCount((Zone) lhs, (Zone) rhs);
		}

	}
