/*
 * Loads the next notice page when the list asks for more. The pre-increment stores and requests
 * the same number, so page 1 becomes 2.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.LoadMoreListener;

class NextPageListener implements LoadMoreListener {

    final ListNoticeActivity activity;
    final int zoneId;

    NextPageListener(ListNoticeActivity activity, int zoneId) {
        this.activity = activity;
        this.zoneId = zoneId;
    }

    @Override
    public void onLoadMore() {
        activity.loadNotices(zoneId, ++activity.page);
    }
}
