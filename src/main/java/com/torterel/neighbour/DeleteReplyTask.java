/*
 * Removes the current user's like from a post. It finds that user's first reply whose content is
 * the like marker, deletes it on the server, drops it from the local list, and refreshes the
 * adapter on the main thread.
 */
package com.torterel.neighbour;

import android.os.AsyncTask;

import com.torterel.neighbour.api2.ReplyApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.Reply;

class DeleteReplyTask extends AsyncTask<Void, Void, Void> {
	final DeleteReplyClickListener parent;
	DeleteReplyTask(DeleteReplyClickListener parent) {
		super();
		this.parent = parent;
	}
	protected Void doInBackground(Void... args) {
		for (Reply reply : parent.holder.post.getReplies()) {
			if (reply.getUserId() == CommonUtils.getUserSession().getId() &&
					reply.getContent().equals(Constants.likeMarker)) {
				ReplyApi.deleteReply(reply.getReplyId());
				parent.holder.post.getReplies().remove(reply);
				// Stopping right after the remove keeps the for-each loop from moving on over the
				// list it just changed.
				break;
			}
		}
        return null;
	}

	protected void onPostExecute(Void dummy) {
		parent.holder.adapter.notifyDataSetChanged();
	}
}
