/*
 * Sends a reply to the server on a background thread and stores the returned int as its id. On the
 * main thread it then appends the reply to the post at adapter index position + 1 and refreshes
 * the list.
 */
package com.torterel.neighbour;

import android.os.AsyncTask;

import com.torterel.neighbour.api2.ReplyApi;
import com.torterel.neighbour.model2.Post;
import com.torterel.neighbour.model2.Reply;

class SendReplyTask extends AsyncTask<Reply, Void, Reply> {
	final SendReplyClickListener parent;
	SendReplyTask(SendReplyClickListener parent) {
		super();
		this.parent = parent;
	}
	protected Reply doInBackground(Reply... args) {
		Reply reply = args[0];
        int result = ReplyApi.postReply(reply.getUserId(), reply.getType(), reply.getUserName(), reply.getRepliedUserId(), reply.getPostId(), reply.getContent());
        reply.setId(result);
        return reply;
	}

	/**
	 * holder.position is read when the task finishes, not when it started.
	 */
	protected void onPostExecute(Reply reply) {
		((Post) parent.holder.adapter.getItem(parent.holder.position + 1)).getReplies().add(reply);
		parent.holder.adapter.notifyDataSetChanged();
	}
}
