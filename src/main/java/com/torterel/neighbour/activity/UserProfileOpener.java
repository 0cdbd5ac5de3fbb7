/*
 * Opens UserProfileActivity for the user whose id was given at construction, sent as the "userId"
 * extra.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.message.BootMessageTable;

/**
 * 查看某人的信息
 */
class UserProfileOpener implements View.OnClickListener {
	
	final MessageActivity activity;
	final int userId;
	
	UserProfileOpener(MessageActivity activity, int userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing when the id equals BootMessageTable.DEFAULT_THREAD_ID, so that id
		// never reaches the profile screen.
		if (userId != BootMessageTable.DEFAULT_THREAD_ID) {
			Intent intent = new Intent(activity, UserProfileActivity.class);
			intent.putExtra("userId", userId);
			activity.startActivity(intent);
		} 
	}

}
