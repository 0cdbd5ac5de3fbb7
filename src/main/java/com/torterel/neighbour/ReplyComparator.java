/*
 * Orders replies so likes come first, followed by the other replies in ascending replyId.
 */
package com.torterel.neighbour;

import java.util.Comparator;

import com.torterel.neighbour.model2.Reply;

class ReplyComparator implements Comparator<Reply> {
	final PostAdapter adapter;
	ReplyComparator(PostAdapter adapter) {
		this.adapter = adapter;
	}
	public int compare(Reply reply1, Reply reply2) {
		if (reply1.getContent().equals(Constants.likeMarker)) {
			return -1;
		}
		if (reply2.getContent().equals(Constants.likeMarker)) {
			return 1;
		}
		// Subtracting ids gives ascending order; for example, 12 against 15 gives -3, so 12 comes
		// first.
		return reply1.getReplyId() - reply2.getReplyId();
	}
}
