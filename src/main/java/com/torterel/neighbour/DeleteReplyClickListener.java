/*
 * Handles the popup's remove-like action. It closes the popup first, then starts DeleteReplyTask,
 * which reaches the post and adapter through holder.
 */
package com.torterel.neighbour;

import android.view.View;
import android.widget.PopupWindow;

class DeleteReplyClickListener implements View.OnClickListener {
	final PostActionsClickListener holder;
	final PopupWindow popupWindow;
	DeleteReplyClickListener(PostActionsClickListener holder,
			PopupWindow popupWindow) {
		this.holder = holder;
		this.popupWindow = popupWindow;
	}
	public void onClick(View v) {
		popupWindow.dismiss();
		new DeleteReplyTask(this).execute();
	}
}
