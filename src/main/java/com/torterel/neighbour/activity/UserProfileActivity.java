/*
 * Shows another user's profile for the "userId" extra. onCreate starts only LoadProfileStateTask.
 * loadUser, showUser and openFriendRequest start the user load, the profile display task and the
 * friend-request screen.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.torterel.neighbour.R;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.view.ItemContainerView;
import com.torterel.neighbour.view.TopNavView;

public class UserProfileActivity extends Activity{
	int userId;
	ItemContainerView profileItems;
	UserInfo user;
	/**
	 * These are Boolean wrappers, so they stay null until assigned. Unboxing them before then
	 * throws NullPointerException.
	 */
	Boolean isFriend;
	Boolean inBlacklist;

	private void loadProfileState(){
		new LoadProfileStateTask(this).execute();
	}

	void loadUser(int userId){
		new LoadUserTask(this,userId).execute();
	}

	void showUser(UserInfo user){
		new ShowProfileTask(this, user,this).execute();
	}

	/**
	 * This screen stays open underneath, so Back returns to the profile.
	 */
	final void openFriendRequest(int userId){
		Intent intent=new Intent(this,FriendRequestActivity.class);
		intent.putExtra("userId", userId);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_profile);
		((TopNavView)findViewById(R.id.top_nav)).setTitle("用户资料");
		// A missing extra gives user id 0.
		userId=getIntent().getIntExtra("userId", 0);
		profileItems=(ItemContainerView)findViewById(R.id.info_listview);
		this.loadProfileState();
	}
}
