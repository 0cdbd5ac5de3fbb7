/*
 * On tap, passes the first entry of the bound post's image list to the detail activity's
 * sharePost.
 */
package com.torterel.neighbour.activity;

import android.view.View;

/**
 * Shares the goods on the detail screen through ShareSDK's share screen, with its first picture.
 */
class ShareClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;

	ShareClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The goods must be bound first; a goods item always has at least one picture url (the
		// placeholder when it has none).
		activity.sharePost((String) activity.post.getImages().get(0));
	}
}
