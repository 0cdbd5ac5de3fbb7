/*
 * Click listener owned by ShowProfileTask. The id comes from the activity, while the name and
 * picture URL come from the task's loaded user.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the message screen for the viewed user, passing their id, name and picture URL under the
 * "fromUser" extras.
 */
class ProfileSendMessageClickListener implements OnClickListener {
	final ShowProfileTask owner;

	ProfileSendMessageClickListener(ShowProfileTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent fromIntent = new Intent(owner.activity,
				SendMessageActivity.class);
		// "fromUserId" uses the activity's userId field, not the user object, so the two must
		// describe the same person.
		fromIntent.putExtra("fromUserId", 
				owner.activity.userId);
		fromIntent.putExtra("fromUserName", owner.user.getName());
		fromIntent.putExtra("fromUserPicUrl", owner.user.getPicUrl());
		owner.activity.startActivity(fromIntent);
	}

}
