/*
 * Scroll listener that hides the refresh header again when scrolling comes to rest, but only if
 * the header row is at the top and the list is in its resting pull state.
 */
package com.torterel.neighbour.controls;

import android.widget.AbsListView;

class PullScrollListener implements AbsListView.OnScrollListener {

    private final PullToRefreshListView mListView;
    
    PullScrollListener(PullToRefreshListView listView) {
        mListView = listView;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
        if (scrollState == SCROLL_STATE_IDLE) {
            // State 2 is the resting state; in state 3 (release to refresh) or state 4
            // (refreshing) the header is left visible.
            if (mListView.getFirstVisiblePosition() == 0 && mListView.state == 2) {
                mListView.resetHeader();
            }
        }
    }
}
