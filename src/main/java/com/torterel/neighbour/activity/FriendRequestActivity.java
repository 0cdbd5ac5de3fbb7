/*
 * Sets up a screen that stores the target userId extra and hands this activity to the click
 * listener of its post button.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.TopNavView;

public class FriendRequestActivity extends Activity {
	int userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.friend_request);
		
		TopNavView topNav = (TopNavView)findViewById(R.id.top_nav);
		topNav.setTitle("打招呼");
		
		Intent intent=getIntent();
		// Defaults to 0 when the userId extra is missing; GoodsDetailActivity.openFriendRequest
		// supplies it.
		userId = intent.getIntExtra("userId", 0);
		
		Button btn = (Button) findViewById(R.id.post_pub);
		btn.setOnClickListener(new FriendRequestClickListener(this));
	}
}
