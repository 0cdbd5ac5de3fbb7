/*
 * Orders posts by created time, newest first: comparePosts subtracts post1's time from post2's, so
 * times 200 and 100 give -100 and the 200 post sorts ahead.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.model2.Post;

import java.util.Comparator;

class PostDateComparator implements Comparator {
	final LoadAlbumPostsTask owner;

	PostDateComparator(LoadAlbumPostsTask owner) {
		this.owner = owner;
	}

	public int comparePosts(Post post1, Post post2) {
		return post2.getCreatedTime() - post1.getCreatedTime();
	}

	@Override
	public int compare(Object o1, Object o2) {
		return comparePosts((Post) o1, (Post) o2);
	}
}
