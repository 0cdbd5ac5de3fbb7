/*
 * Lists the users blacklisted by userId, taken from the intent's "userId" extra. Every onResume
 * starts LoadBlacklistTask, and showBlacklist inflates one row per user into blacklistContainer.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.view.TopNavView;

import java.util.List;

public class MyBlacklistActivity extends Activity {
	LinearLayout blacklistContainer;
	int userId;

	/**
	 * Each row shows the user's nickname, zone name and head picture; an empty list adds no rows.
	 */
	final void showBlacklist(List<UserInfo> userList) {
		ImageLoader loader = new ImageLoader();
		int i = 0;
		for (UserInfo user : userList) {
			i++;
			LayoutInflater inflater = LayoutInflater.from(getBaseContext());
			View messageLayout = inflater.inflate(R.layout.list_blacklist_item, null);
			messageLayout.setBackgroundResource(R.drawable.list_pressed_style);

			((TextView) messageLayout.findViewById(R.id.post_nick)).setText(user.getNickname());
			((TextView) messageLayout.findViewById(R.id.post_zoneName)).setText(user.getZoneName());
			loader.displayImage(user.getHeadPicUrl(), ((ImageView) messageLayout.findViewById(R.id.post_image)));

			if (userList.size() == i) {
			}

			// The cancel listener receives both the user and the row view, so it can act on that
			// specific row.
			messageLayout.findViewById(R.id.cancel).setOnClickListener(new CancelBlacklistClickListener(
					this, user, messageLayout));

			// A tap elsewhere on the row goes to BlacklistUserClickListener with the same user.
			messageLayout.setOnClickListener(new BlacklistUserClickListener(this, user));

			blacklistContainer.addView(messageLayout);

		}
	}

	/**
	 * The caller passes index 1. The index goes straight to the task.
	 */
	public void loadBlacklist(int userId, int index) {
		new LoadBlacklistTask(this, userId, index).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_blacklist);
		((TopNavView) findViewById(R.id.top_nav)).setTitle("黑名单");

		blacklistContainer = (LinearLayout) findViewById(R.id.list_blacklist);

		// Falls back to the session's user id when no "userId" extra is present.
		userId = this.getIntent().getIntExtra("userId", CommonUtils.getUserSession().getUserId());
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("-----------restart------------");
		// onResume also runs after onCreate, so this makes the first load and reloads on return.
		loadBlacklist(userId, 1);
	}
}
