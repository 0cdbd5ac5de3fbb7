/*
 * Sorts posts by descending id. For ids 12 and 15, compare returns 3, so post 15 comes first.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.model2.Post;

import java.util.Comparator;

class PostComparator implements Comparator<Post> {

    final LoadPostTask task;

    PostComparator(LoadPostTask task) {
        this.task = task;
    }

    public int compare(Post a, Post b) {
        return b.getId() - a.getId();
    }
}
