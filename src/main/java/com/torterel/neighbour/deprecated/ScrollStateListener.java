/*
 * Resets the list's header when scrolling comes to rest with the first row visible and the header
 * in its pull state (2). Other scroll events are ignored, and states 3 and 4 are left alone.
 */
package com.torterel.neighbour.deprecated;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ScrollStateListener implements OnScrollListener {

	private final PullToRefreshListView list;

	ScrollStateListener(PullToRefreshListView pullToRefreshListView) {
		this.list = pullToRefreshListView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& list.getFirstVisiblePosition() == 0
				&& list.state == 2) {
			list.resetHeader();
		}
	}
}
