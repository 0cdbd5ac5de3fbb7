/*
 * Opens UserProfileActivity for the user captured when the album header was loaded, passing that
 * user's id as "userId"; the clicked view itself is not used.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torterel.neighbour.model2.UserInfo;

class UserHeadClickListener implements OnClickListener {
	final LoadUserHeadTask owner;
	final UserInfo user;

	UserHeadClickListener(LoadUserHeadTask owner, UserInfo user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity,
				UserProfileActivity.class);
		intent.putExtra("userId", user.getUserId());
		owner.activity.startActivity(intent);
	}

}
