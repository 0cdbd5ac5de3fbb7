/*
 * Handles the like action. It closes the popup, builds a reply to the post with replied id 0 whose
 * content is the like marker, fills in the session user's id, nick and user object, and posts it
 * through SendReplyTask.
 */
package com.torterel.neighbour;

import android.view.View;
import android.widget.PopupWindow;

import com.torterel.neighbour.api2.ReplyApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.Reply;

class SendReplyClickListener implements View.OnClickListener {
	final PostActionsClickListener holder;
	final PopupWindow popupWindow;
	SendReplyClickListener(PostActionsClickListener holder, PopupWindow popupWindow) {
		this.holder = holder;
		this.popupWindow = popupWindow;
	}
	public void onClick(View v) {
		popupWindow.dismiss();
        Reply reply = new Reply();
        reply.setPostId(holder.post.getId());
        reply.setRepliedId(0);
        reply.setContent(Constants.likeMarker);
        reply.setUserName(CommonUtils.getUserSession().getNick());
        reply.setUser(CommonUtils.getUserSession());
        // A like is sent as an ordinary reply type; DeleteReplyTask and ReplyComparator recognise
        // it only by its marker content.
        reply.setType(ReplyApi.TYPE_REPLY);
        reply.setUserId(CommonUtils.getUserSession().getId());
        new SendReplyTask(this).execute(reply);
	}
}
