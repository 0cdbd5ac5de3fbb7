/*
 * Shows a single message screen: onCreate sets the layout and title, stores the msgId extra and
 * then executes a MessageDetailTask given only this activity.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.TopNavView;

public class ListCustomNormalMsgActivity extends Activity {
	int msgId;
	private void loadMessages() {
		MessageDetailTask task = new MessageDetailTask(this);
		task.execute();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.list_custom_normal_msg);
		
		TopNavView topNav = (TopNavView)findViewById(R.id.top_nav);
		topNav.setTitle("消息");
		Intent intent = this.getIntent();
		// A missing msgId extra leaves 0; the id is stored before loadMessages runs.
		msgId = intent.getIntExtra("msgId", 0);
		
		loadMessages();
	}

}
