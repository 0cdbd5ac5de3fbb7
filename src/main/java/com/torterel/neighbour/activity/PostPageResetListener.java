package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.PageResetCallback;

class PostPageResetListener implements PageResetCallback {
    final ListPostActivity activity;

    PostPageResetListener(ListPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // defaultFilter serves as the post page counter, and refresh sets it back to 1.
        activity.defaultFilter = 1;
        activity.loadPosts(activity.zoneId, 1);
    }
}
