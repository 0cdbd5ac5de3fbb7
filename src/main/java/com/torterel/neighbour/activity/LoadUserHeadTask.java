/*
 * Loads a user's record by id without blocking the UI thread and, once it arrives, shows their
 * picture in the album header's user_head_pic view and makes that view open their profile on tap.
 * A null result leaves the header untouched.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.model2.UserInfo;

class LoadUserHeadTask extends AsyncTask<Void, Void, UserInfo> {
	final UserAlbumActivity activity;
	final int userId;

	LoadUserHeadTask(UserAlbumActivity activity, int userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	protected UserInfo doInBackground(Void... arg0) {
		return UserApi.getUserById(userId);
	}

	protected void showUserHead(UserInfo user) {
		if (user != null) {
			new ImageLoader().displayImage(user.getPicUrl(), 
					(ImageView) activity.albumHeader.findViewById(R.id.user_head_pic));
			((ImageView) activity.albumHeader.findViewById(R.id.user_head_pic))
					.setOnClickListener(new UserHeadClickListener(this, user));
		}
	}

	@Override
	protected void onPostExecute(UserInfo user) {
		showUserHead(user);
	}
}
