/*
 * Scrolls a message ScrollView down by the full measured height of the activity's container. That
 * height is read when run() executes, not when the runnable is built.
 */
package com.torterel.neighbour.activity;

import android.widget.ScrollView;

/**
 * ScrollView使用scrollTo方法，滚动到底部
 */
class MessageScrollToBottomRunnable implements Runnable {
	
	final ScrollView scrollView;
	final MessageActivity activity;

	MessageScrollToBottomRunnable(MessageActivity activity, ScrollView sv) {
		this.activity = activity;
		this.scrollView = sv;
	}

	@Override
	public void run() {
		// The measured height is 0 until the container is measured, so this must run after layout.
		// ScrollView clamps to its maximum scroll.
		scrollView.scrollTo(0, this.activity.container.getMeasuredHeight());
	}
}
