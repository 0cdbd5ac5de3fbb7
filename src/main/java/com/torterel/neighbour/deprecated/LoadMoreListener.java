package com.torterel.neighbour.deprecated;

/**
 * Interface to listen on clicking the footer, which loads more items.
 *
 */
public interface LoadMoreListener {

	/**
	 * Called on clicking the footer.
	 */
	public void onLoadMore();
}
