package com.torterel.neighbour.deprecated;

/**
 * Interface to listen on refreshing list view.
 *
 *
 */
public interface RefreshListener {

	/**
	 * Called on refreshing list.
	 */
	public void onRefresh();
}
