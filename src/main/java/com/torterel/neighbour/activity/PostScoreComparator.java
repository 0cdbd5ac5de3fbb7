/*
 * Orders posts by descending sort order: compare returns post2's value minus post1's, so orders 5
 * and 9 give 4 and the post with 9 comes first. The raw overload casts both arguments to Post.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.model2.Post;

import java.util.Comparator;

class PostScoreComparator implements Comparator {
    final LoadPostsTask task;

    PostScoreComparator(LoadPostsTask task) {
        this.task = task;
    }

    public int compare(Post post1, Post post2) {
        return post2.getSortOrder() - post1.getSortOrder();
    }

    @Override
    public int compare(Object o, Object o1) {
        return this.compare((Post)o, (Post)o1);
    }
}
