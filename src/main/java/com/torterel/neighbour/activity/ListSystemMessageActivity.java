/*
 * Shows system messages in a list without dividers, loaded by a SystemMessageLoadTask that starts
 * when the screen is created.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ListView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.TopNavView;

public class ListSystemMessageActivity extends Activity {

	ListView messageListView;
	SystemMessageAdapter messageAdapter;

	/**
	 * A new Handler binds to the calling thread's looper, so this must run on a thread that has
	 * one, such as the main thread. ScrollToBottomTask then runs 2000 ms later.
	 */
	final void refreshAfterDelay() {
		Handler handler = new Handler();
		handler.postDelayed(new ScrollToBottomTask(this), 2000);
	}

	private void loadSystemMessages() {
		SystemMessageLoadTask task = new SystemMessageLoadTask(this);
		task.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_system_msg);
		TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
		topNavView.setTitle("系统消息");
		messageListView = (ListView) findViewById(R.id.system_message_list);
		messageListView.setDividerHeight(0);
		loadSystemMessages();
	}
}
