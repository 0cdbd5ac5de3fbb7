/*
 * Shows or hides the badge on the home screen's messages tab when run. Hiding uses INVISIBLE, so
 * the badge keeps its space in the tab layout.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.TextView;

import com.torterel.neighbour.R;

class MessageBadgeVisibilityRunnable implements Runnable {

	final HomePageActivity activity;
	final boolean visible;

	MessageBadgeVisibilityRunnable(HomePageActivity activity, boolean visible) {
		super();
		this.activity = activity;
		this.visible = visible;
	}

	public void run() {
		// visible is fixed at construction, so each instance always applies the same single state.
		if (visible) {
			((TextView) activity.messageTab.findViewById(R.id.tab_host_item_badge))
					.setVisibility(View.VISIBLE);
		} else {
			((TextView) activity.messageTab.findViewById(R.id.tab_host_item_badge))
					.setVisibility(View.INVISIBLE);
		}
	}

}
