/*
 * Opens the reply box for a top-level reply to the tapped post. It closes the popup, points the
 * adapter's replyView at this post with replied id 0, and focuses input. It also gives the view a
 * message for a new ReplyHandler, so the posted reply is added to the right row.
 */
package com.torterel.neighbour;

import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

class ReplyClickListener implements View.OnClickListener {
	final PostActionsClickListener holder;
	final PopupWindow popupWindow;
	ReplyClickListener(PostActionsClickListener holder,
			PopupWindow popupWindow) {
		this.holder = holder;
		this.popupWindow = popupWindow;
	}
	public void onClick(View v) {
		popupWindow.dismiss();
		holder.adapter.replyView.setVisibility(View.VISIBLE);
		holder.adapter.replyView.setContentHint("回复:");
		holder.adapter.replyView.getReply().setPostId(holder.post.getId());
        holder.adapter.replyView.getReply().setRepliedId(0);
        holder.adapter.replyView.focusAndShowInput();
        
        ReplyHandler replyHandler = new ReplyHandler(holder.adapter);
        // The message's what is the adapter item index, position + 1, the same offset
        // SendReplyTask uses.
        Message msg = replyHandler.obtainMessage(holder.position + 1);
        holder.adapter.replyView.setUpdateAfterPostReplyMessage(msg);
		
	}
}
