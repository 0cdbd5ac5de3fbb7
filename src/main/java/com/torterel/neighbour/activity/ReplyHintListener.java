/*
 * Turns a tapped reply into the target of the next reply typed in the PostReplyView.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.model2.Reply;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.view.PostReplyView;
import com.torterel.neighbour.view.ReplyItemCallback;

class ReplyHintListener implements ReplyItemCallback {

	final GoodsDetailActivity activity;
	final PostReplyView replyView;

	ReplyHintListener(GoodsDetailActivity activity, PostReplyView replyView) {
		super();
		this.activity = activity;
		this.replyView = replyView;
	}

	// 回应被选择
	public void onReplySelected(Reply reply) {
		// 不是当前用户自己的回复
		if (reply.getFromUserId() != CommonUtils.getUserSession().getUserId()) {
			// 设定hint和信息
			replyView.setContentHint("回复：" + reply.getFromUser().getNickName());
			// Only replies from other users reach this point. The draft reply is pointed at the
			// selected reply by its parent reply id and by the recipient's id and nickname, which
			// match the hint just set.
			replyView.getReply().setParentReplyId(reply.getReplyId());
			replyView.getReply().setToUserId(reply.getFromUser().getUserId());
			replyView.getReply().setToUserName(reply.getFromUser().getNickName());
		}
	}

}
