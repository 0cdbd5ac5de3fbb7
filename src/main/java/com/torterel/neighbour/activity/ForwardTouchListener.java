/*
 * Passes touches on a row's web content on to the enclosing layout, so that layout also receives
 * them.
 */
package com.torterel.neighbour.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

class ForwardTouchListener implements View.OnTouchListener {
	final SystemMessageAdapter adapter;
	final LinearLayout layout;

	ForwardTouchListener(SystemMessageAdapter adapter, LinearLayout layout) {
		this.adapter = adapter;
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		this.layout.onTouchEvent(event);
		// Returning false leaves the event to the web view as well.
		return false;
	}
}
