package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.LoadMoreListener;

class PostNextPageListener implements LoadMoreListener {
    final ListPostActivity activity;

    PostNextPageListener(ListPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The page counter is incremented first, so after a refresh this asks for page 2.
        activity.loadPosts(activity.zoneId, ++activity.page);
    }
}
