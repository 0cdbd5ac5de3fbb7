/*
 * Ignores a friend request on the UI thread. It is removed locally by user id and its row is
 * dropped from the adapter, with no dialog or background task, unlike accepting.
 */
package com.torterel.neighbour.activity;

import android.view.View;

import com.torterel.neighbour.message.FriendRequestMessage;

class IgnoreClickListener implements View.OnClickListener {
	FriendRequestAdapter adapter;
	FriendRequestMessage request;
	int position;

	IgnoreClickListener(FriendRequestAdapter adapter,
			FriendRequestMessage request, int position) {
		this.adapter = adapter;
		this.request = request;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		FriendRequestMessage
				.removeLocal(request.getUserId());
		adapter.removeRequest(position);
	}
}
