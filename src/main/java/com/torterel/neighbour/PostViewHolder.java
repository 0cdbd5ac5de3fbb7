/*
 * Holds one post row's child views and its current position, so PostAdapter can rebind a recycled
 * row without searching its views again; the adapter fills the fields once, when it inflates the
 * row.
 */
package com.torterel.neighbour;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PostViewHolder {
	ImageView avatarView;
	TextView nameView;
	TextView dateView;
	TextView contentView;
	TextView timeView;
	LinearLayout replyLayout;
	TextView statusView;
	Button replyButton;
	TextView likeView;
	TextView countView;
	LinearLayout actionLayout;
	LinearLayout imageLayout;
	int position;
	final PostAdapter adapter;
	PostViewHolder(PostAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
