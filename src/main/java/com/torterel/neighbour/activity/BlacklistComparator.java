/*
 * Orders UserInfo objects for the blacklist screen by ascending user id; LoadBlacklistTask passes
 * itself in when sorting.
 */
package com.torterel.neighbour.activity;

import java.util.Comparator;

import com.torterel.neighbour.model2.UserInfo;

class BlacklistComparator implements Comparator {
	
	final LoadBlacklistTask task;

	BlacklistComparator(LoadBlacklistTask task) {
		this.task = task;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareUserId((UserInfo) object1, (UserInfo) object2);
	}

	/**
	 * 按用户ID升序排序
	 */
	public int compareUserId(UserInfo user1, UserInfo user2) {
		// The result is negative when the first id is smaller, e.g. ids 3 and 7 give -4, so user 3
		// sorts first.
		return user1.getUserId() - user2.getUserId();
	}

}
