/*
 * Resets the activity's page counter to 1 and reloads the first page of nearby users for the
 * activity's zone id.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.PageResetCallback;

class AroundUserRefreshListener implements PageResetCallback {

	final ListAroundUserActivity activity;

	AroundUserRefreshListener(ListAroundUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadUsers(activity.zoneId, 1);
	}

}
