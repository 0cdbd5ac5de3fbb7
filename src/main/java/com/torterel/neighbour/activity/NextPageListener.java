package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.LoadMoreListener;

class NextPageListener implements LoadMoreListener {

    final ListNoticeActivity activity;
    final int listType;

    NextPageListener(ListNoticeActivity activity, int listType) {
        this.activity = activity;
        this.listType = listType;
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the call. After a reset to 1, the first load-more
        // requests page 2.
        activity.loadNotices(listType, ++activity.page);
    }
}
