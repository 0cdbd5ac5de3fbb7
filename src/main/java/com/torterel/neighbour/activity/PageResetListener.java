package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.PageResetCallback;

class PageResetListener implements PageResetCallback {
    final ListNoticeActivity activity;
    final int listType;

    PageResetListener(ListNoticeActivity activity, int listType) {
        this.activity = activity;
        this.listType = listType;
    }

    @Override
    public void onRefresh() {
        // Refresh resets the page counter to 1, so the next load-more asks for page 2.
        activity.page = 1;
        activity.loadNotices(listType, 1);
    }
}
