/*
 * Mirrors a posted reply locally. It builds a Reply from the message bundle plus the current
 * session user, appends it to the post at adapter index msg.what, and refreshes the list.
 */
package com.torterel.neighbour;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.Post;
import com.torterel.neighbour.model2.Reply;

class ReplyHandler extends Handler {
	final PostAdapter adapter;
	ReplyHandler(PostAdapter adapter) {
		// A Handler built without a looper binds to the constructing thread's looper, so it must
		// be created on a thread that has one, such as the main thread.
		super();
		this.adapter = adapter;
	}
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		System.out.println("replied user id is:" + bundle.getInt("repliedUserId"));

		// The bundle is expected to carry resultId, content, repliedUserId, repliedId and
		// repliedUserName. For a message from ReplyClickListener, msg.what is the row position
		// plus 1.
		Reply reply = new Reply();
		reply.setId(bundle.getInt("resultId"));
		reply.setUser(CommonUtils.getUserSession());
		reply.setUserId(CommonUtils.getUserSession().getId());
		reply.setContent(bundle.getString("content"));
		reply.setRepliedUserId(bundle.getInt("repliedUserId"));
		reply.setRepliedId(bundle.getInt("repliedId"));
		reply.setRepliedUserName(bundle.getString("repliedUserName"));

		((Post) adapter.getItem(msg.what)).getReplies().add(reply);
		adapter.notifyDataSetChanged();

	}
}
