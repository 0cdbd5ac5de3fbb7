/*
 * Asks the album screen for the next page of the user's posts when the list reaches its end;
 * AlbumPageResetListener sets the page back to 1.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.LoadMoreListener;

class AlbumNextPageListener implements LoadMoreListener {
	final UserAlbumActivity activity;

	AlbumNextPageListener(UserAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// The pre-increment stores the new page before loading, e.g. page 2 requests 3.
		activity.loadPosts(activity.userId, ++activity.page);
	}

}
