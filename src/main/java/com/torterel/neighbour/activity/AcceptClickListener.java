/*
 * Starts an AcceptFriendTask for one friend request row. The task reads the adapter, request and
 * row position captured here when it finishes.
 */
package com.torterel.neighbour.activity;

import android.view.View;

import com.torterel.neighbour.message.FriendRequestMessage;

class AcceptClickListener implements View.OnClickListener {

	FriendRequestAdapter adapter;
	FriendRequestMessage request;
	int position;

	AcceptClickListener(FriendRequestAdapter adapter,
			FriendRequestMessage request, int position) {
		this.adapter = adapter;
		this.request = request;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		new AcceptFriendTask(this).execute();
	}
}
