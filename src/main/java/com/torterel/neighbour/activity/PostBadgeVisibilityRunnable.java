/*
 * Sets the visibility of the badge view inside HomePageActivity.postTab. The wanted state is fixed
 * when the runnable is built, so changing it takes a new instance.
 */
package com.torterel.neighbour.activity;

import android.view.View;

import com.torterel.neighbour.R;

/**
 * Shows or hides the badge on postTab. It touches views, so it must run on the UI thread.
 * INVISIBLE keeps the badge's layout space.
 */
class PostBadgeVisibilityRunnable implements Runnable {

	final HomePageActivity activity;
	final boolean visible;

	PostBadgeVisibilityRunnable(HomePageActivity activity, boolean visible) {
		super();
		this.activity = activity;
		this.visible = visible;
	}

	public void run() {
		if (visible) {
			// postTab must already contain tab_host_item_badge, or findViewById returns null and
			// setVisibility throws.
			activity.postTab.findViewById(R.id.tab_host_item_badge)
					.setVisibility(View.VISIBLE);
		} else {
			activity.postTab.findViewById(R.id.tab_host_item_badge)
					.setVisibility(View.INVISIBLE);
		}
	}

}
