/*
 * PageResetCallback that restarts PostDetailActivity's paging.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.PageResetCallback;

class PostDetailPageResetListener implements PageResetCallback {
    final PostDetailActivity activity;

    PostDetailPageResetListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A reset goes back to page 1 and reloads the posts for this postId.
        activity.page = 1;
        activity.loadPosts(activity.postId, 1);
    }
}
