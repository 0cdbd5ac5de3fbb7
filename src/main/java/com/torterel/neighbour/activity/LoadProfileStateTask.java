/*
 * Asks UserApi.getRelation whether the profile's user and the session user are friends or
 * blacklisted, and stores both flags on UserProfileActivity. doInBackground writes inBlacklist and
 * isFriend; onPostExecute reads them in updateButtons, shows the single action button that fits,
 * and only then calls activity.loadUser, so the profile load starts after the flags are set.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.image.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoadProfileStateTask extends AsyncTask<Void, Void, Void> {
	final UserProfileActivity activity;

	LoadProfileStateTask(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		JSONObject jsonObj = UserApi.getRelation(activity.userId, 
				CommonUtils.getUserSession().getUserId());
		
		if (jsonObj != null) {
			try {
				// A missing or non-boolean key throws JSONException, which resets both flags to
				// false, the same as a null response.
				activity.inBlacklist = jsonObj.getBoolean("inBlacklist");
				activity.isFriend = jsonObj.getBoolean("isFriend");				
			} catch (JSONException e) {
				e.printStackTrace();
				activity.isFriend = false;
				activity.inBlacklist = false;
			}
		} else {
			activity.isFriend = false;
			activity.inBlacklist = false;
		}
		return null;
	}

	/**
	 * Checked in priority order: own profile shows only the edit button, a blacklisted user shows
	 * none, a non-friend shows only the friend-request button, and a friend shows only the message
	 * button.
	 */
	protected void updateButtons(Void u) {
		if (activity.userId == 
				CommonUtils.getUserSession().getUserId()) {
			activity.findViewById(R.id.send_msg).setVisibility(View.GONE);
			activity.findViewById(R.id.send_friend_request).
				setVisibility(View.GONE);
			activity.findViewById(R.id.to_edit).setVisibility(View.VISIBLE);
		} else if (activity.inBlacklist) {
			activity.findViewById(R.id.send_msg).setVisibility(View.GONE);
			activity.findViewById(R.id.send_friend_request).
				setVisibility(View.GONE);
			activity.findViewById(R.id.to_edit).setVisibility(View.GONE);
		} else if (!activity.isFriend) {
			activity.findViewById(R.id.send_msg).setVisibility(View.GONE);
			activity.findViewById(R.id.send_friend_request).
				setVisibility(View.VISIBLE);
			activity.findViewById(R.id.to_edit).setVisibility(View.GONE);
		} else {
			activity.findViewById(R.id.send_msg).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.send_friend_request).
					setVisibility(View.GONE);
			activity.findViewById(R.id.to_edit).setVisibility(View.GONE);
		}
		activity.loadUser(activity.userId);
	}

	@Override
	protected void onPostExecute(Void u) {
		updateButtons(u);
	}

}
