/*
 * Callback that PullToRefreshListView runs when a release starts a refresh.
 */
package com.torterel.neighbour.controls;

public interface OnRefreshListener {
	public void onRefresh();
}
