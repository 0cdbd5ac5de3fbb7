/*
 * Handles pull refresh of the post list by reloading page 1 for the activity's zone, so the next
 * load-more requests page 2.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.PageResetCallback;

class PostPageResetListener implements PageResetCallback {
    final ListPostActivity activity;

    PostPageResetListener(ListPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh sets the post page counter back to 1.
        activity.page = 1;
        activity.loadPosts(activity.zoneId, 1);
    }
}
