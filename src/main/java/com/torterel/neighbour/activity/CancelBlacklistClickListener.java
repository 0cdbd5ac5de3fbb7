/*
 * Click handler for a blacklist row's cancel button; it holds the activity, the blacklisted user
 * and the row view, and CancelBlacklistTask reads all three through its parent reference.
 */
package com.torterel.neighbour.activity;

import android.view.View;

import com.torterel.neighbour.model2.UserInfo;

class CancelBlacklistClickListener implements View.OnClickListener {
	
	final MyBlacklistActivity activity;
	final UserInfo blacklistUser;
	final View itemView;

	CancelBlacklistClickListener(MyBlacklistActivity activity,
			UserInfo blacklistUser, View itemView) {
		this.activity = activity;
		this.blacklistUser = blacklistUser;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		// A new task is made on each click, since an AsyncTask can be executed only once.
		new CancelBlacklistTask(this).execute();
	}

}
