/*
 * Click handler for a blacklist row that opens UserProfileActivity for the user bound to that row.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.model2.UserInfo;

class BlacklistUserClickListener implements View.OnClickListener {
	
	final MyBlacklistActivity activity;
	final UserInfo blacklistUser;

	BlacklistUserClickListener(MyBlacklistActivity activity,
			UserInfo blacklistUser) {
		this.activity = activity;
		this.blacklistUser = blacklistUser;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, UserProfileActivity.class);
		// The profile screen receives the id under the "userId" extra, the same key
		// UserProfileOpener uses.
		intent.putExtra("userId", blacklistUser.getUserId());
		this.activity.startActivity(intent);
	}

}
