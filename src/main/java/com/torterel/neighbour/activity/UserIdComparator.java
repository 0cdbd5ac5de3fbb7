/*
 * Orders UserInfo objects by ascending user id for AroundUserLoadTask. compare casts both
 * arguments, so any element that is not a UserInfo throws ClassCastException.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.model2.UserInfo;

import java.util.Comparator;

// 用户编号的比较
	class UserIdComparator implements Comparator {

		final AroundUserLoadTask task;

		UserIdComparator(AroundUserLoadTask task) {
			super();
			this.task = task;
		}
		
		// 使用用户编号比较
		public int compareById(UserInfo user1, UserInfo user2) {
            // Ascending by user id. For example, ids 5 and 9 give -4, so 5 comes first.
            return user1.getUserId() - user2.getUserId();
        }

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareById((UserInfo) lhs, (UserInfo) rhs);
		}
		
	}
