/*
 * On pull refresh, resets the notice page counter to 1 before loading page 1, so the next
 * load-more asks for page 2.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.PageResetCallback;

class PageResetListener implements PageResetCallback {
    final ListNoticeActivity activity;
    final int zoneId;

    PageResetListener(ListNoticeActivity activity, int zoneId) {
        this.activity = activity;
        this.zoneId = zoneId;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadNotices(zoneId, 1);
    }
}
