/*
 * Caches the six views of one friend request row so recycled rows skip findViewById.
 * FriendRequestAdapter stores it in each row's tag.
 */
package com.torterel.neighbour.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FriendRequestViewHolder {
	FriendRequestAdapter adapter;
	
	FriendRequestViewHolder(FriendRequestAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView title;
	TextView time;
	ImageView avatar;
	Button acceptButton;
	TextView content;
	Button ignoreButton;
}
