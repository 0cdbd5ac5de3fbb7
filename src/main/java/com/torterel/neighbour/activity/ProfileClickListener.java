/*
 * Avatar click handler for a friend request row. It opens UserProfileActivity for the request's
 * user, passing that user id as the "userId" extra and starting from the adapter's activity.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.message.FriendRequestMessage;

class ProfileClickListener implements View.OnClickListener {
	FriendRequestAdapter adapter;
	FriendRequestMessage request;

	ProfileClickListener(FriendRequestAdapter adapter,
			FriendRequestMessage request) {
		this.adapter = adapter;
		this.request = request;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity,
				UserProfileActivity.class);
		intent.putExtra("userId", request.getUserId());
		adapter.activity.startActivity(intent);
	}
}
