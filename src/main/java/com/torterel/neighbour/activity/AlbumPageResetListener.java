/*
 * On a pull to refresh, reloads the user's album from its first page and keeps the activity's page
 * counter in step with AlbumNextPageListener.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.PageResetCallback;

class AlbumPageResetListener implements PageResetCallback {
	final UserAlbumActivity activity;

	AlbumPageResetListener(UserAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// The page is reset before loading, so the next load-more call asks for page 2.
		activity.page = 1;
		activity.loadPosts(activity.userId, 1);
	}

}
