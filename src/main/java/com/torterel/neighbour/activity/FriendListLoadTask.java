/*
 * Fetches the session user's friends in one zone on a background thread while the toolbar's right
 * button spins a loading image. When results arrive, the button is restored and the list is sorted
 * by the first pinyin letter of each name. A new FriendListAdapter then replaces the old one on
 * the list view, and the side bar is pointed at that list view.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torterel.neighbour.R;
import com.torterel.neighbour.FriendListAdapter;
import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.image.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 显示好友列表
 */
class FriendListLoadTask extends AsyncTask<Void, Void, List> {
	/**
	 * Loads friends of the session user in the zone, sorts them by name and rebinds the list.
	 */
	ListFriendActivity activity;
	int zoneId;

	FriendListLoadTask(ListFriendActivity activity, int zoneId) {
		this.activity = activity;
		this.zoneId = zoneId;
	}

	@Override
	protected List doInBackground(Void... params) {
		return UserApi.getFriends(CommonUtils.getUserSession().getUserId(), zoneId);
	}

	@Override
	protected void onPostExecute(List users) {
		activity.rightButton.setImageResource(R.drawable.toolbar_right);
		activity.rightButton.clearAnimation();
		if (users != null) {
			Collections.sort(users, new FriendNameComparator(this));
		} else
			users = new ArrayList<UserInfo>();
		activity.adapter = new FriendListAdapter(activity, users);
		activity.listView.setAdapter(activity.adapter);
		activity.sideBar.setListView(activity.listView);
	}

	@Override
	protected void onPreExecute() {

		activity.rightButton.setImageResource(R.drawable.loading);
		Animation anim = AnimationUtils.loadAnimation(activity,
				R.anim.loading);
		activity.rightButton.startAnimation(anim);
	}
}
