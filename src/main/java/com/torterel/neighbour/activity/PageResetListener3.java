package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.PageResetCallback;

class PageResetListener3 implements PageResetCallback {
	final UserAlbumActivity activity;

	PageResetListener3(UserAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// The page is reset before loading, so the next load-more call asks for page 2.
		activity.page = 1;
		activity.loadPosts(activity.userId, 1);
	}

}
