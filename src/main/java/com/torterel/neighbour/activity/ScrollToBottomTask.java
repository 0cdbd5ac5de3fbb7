/*
 * Scrolls the system message list to its last row, then nudges it down by 5 more pixels.
 */
package com.torterel.neighbour.activity;

class ScrollToBottomTask implements Runnable {
	final ListSystemMessageActivity activity;

	ScrollToBottomTask(ListSystemMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageListView.setSelection(activity.messageListView.getAdapter().getCount() - 1);
		activity.messageListView.scrollBy(0, 5);
	}
}
