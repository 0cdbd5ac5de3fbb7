/*
 * Forwards the post button's click to NewPostActivity.submitPost with no checks of its own.
 */
package com.torterel.neighbour.activity;

import android.view.View;

/**
 * 发贴按钮监听器
 */
class NewPostSubmitListener implements View.OnClickListener {
	
	final NewPostActivity activity;
	
	NewPostSubmitListener(NewPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.submitPost();
	}

}
