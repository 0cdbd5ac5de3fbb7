/*
 * Loads all stored friend requests in the background and installs a new FriendRequestAdapter on
 * the activity's list. A null result leaves the current adapter and list untouched.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.message.FriendRequestMessage;

import java.util.List;

class FriendRequestLoadTask extends
		AsyncTask<Void, Void, List> {
	ListFriendRequestActivity activity;

	FriendRequestLoadTask(ListFriendRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(Void... params) {
		return FriendRequestMessage.loadAll();
	}

	@Override
	protected void onPostExecute(List result) {
		if (result != null) {
			activity.adapter = new FriendRequestAdapter(
					activity, activity, result);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
