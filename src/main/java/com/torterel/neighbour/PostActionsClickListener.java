/*
 * On each click, builds a dark horizontal popup with two buttons and drops it below the tapped
 * view. The like button's label and listener come from hasLiked, which scans the post's replies
 * for a like by the session user. The reply, like and unlike listeners all receive this object and
 * the popup, so they can reach the adapter, post and position and close the popup.
 */
package com.torterel.neighbour;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.Post;
import com.torterel.neighbour.model2.Reply;

/**
 * Listens on a post row's reply button: it opens a small popup offering to reply to the post and
 * to like it, or to take the like back when the session user has already liked it. The popup's
 * listeners read the row from here.
 */
class PostActionsClickListener implements View.OnClickListener {
	final PostAdapter adapter;
	final Post post;
	/**
	 * The row's position in the adapter; adapter.getItem(position + 1) is this post.
	 */
	final int position;

	PostActionsClickListener(PostAdapter adapter, Post post, int position) {
		this.adapter = adapter;
		this.post = post;
		this.position = position;
	}

	public void onClick(View v) {
		LinearLayout actions = new LinearLayout(v.getContext());
		actions.setOrientation(LinearLayout.HORIZONTAL);
		actions.setBackgroundColor(Color.DKGRAY);
		// Focusable, with a background, so a touch outside closes it.
		PopupWindow popupWindow = new PopupWindow(actions, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));

		Button replyButton = new Button(v.getContext());
		replyButton.setText("回复");
		replyButton.setOnClickListener(new ReplyClickListener(this, popupWindow));
		actions.addView(replyButton);

		Button likeButton = new Button(v.getContext());
		// Checked on every click, so the button reflects the replies as they stand at that moment.
		if (hasLiked()) {
			likeButton.setText("取消赞");
			likeButton.setOnClickListener(new DeleteReplyClickListener(this, popupWindow));
		} else {
			likeButton.setText("赞");
			likeButton.setOnClickListener(new SendReplyClickListener(this, popupWindow));
		}
		actions.addView(likeButton);

		popupWindow.showAsDropDown(v);
	}

	private boolean hasLiked() {
		// A like is stored as a reply whose content equals Constants.likeMarker; it counts only
		// when its user id matches the session user's id.
		for (Reply reply : post.getReplies()) {
			if (reply.getUserId() == CommonUtils.getUserSession().getId()
					&& reply.getContent().equals(Constants.likeMarker)) {
				return true;
			}
		}
		return false;
	}
}
