/*
 * Shows the message list screen. Each resume starts a SyncMessagesTask to reload messages and
 * clears the app notification. A broadcast receiver registered at creation listens for the group
 * chat and peer message actions. Long-press deletions go through both the adapter and the
 * database. onCreate makes sure welcome rows exist in both message stores. The receiver lives from
 * onCreate to onDestroy, and the paused flag tracks whether the screen is in the foreground.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.torterel.neighbour.Constants;
import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.message.BootMessageTable;
import com.torterel.neighbour.message.GroupChatMessage;
import com.torterel.neighbour.message.MessageStore;

public class MainMessageActivity extends Activity {
	ListView messageList;
	MessageListAdapter messageAdapter;

	ImageView loadingIcon;
	private MainMessageReceiver receiver;
	/**
	 * True from onPause until the next onResume; only these lifecycle methods write it here.
	 */
	boolean paused = false;
	int lastRefreshTime = 0;

	/**
	 * Each call starts a fresh task instance, so two quick calls run two separate syncs.
	 */
	final void refreshMessages() {
		new SyncMessagesTask(this).execute();
	}

	private void registerMessageReceiver() {
		receiver = new MainMessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// High priority places this receiver ahead of lower-priority receivers for ordered
		// broadcasts of these two actions.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(Constants.groupChatMessageReceivedAction);
		filter.addAction(Constants.peerMessageReceivedAction);
		registerReceiver(receiver, filter);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The cast holds because the context menu is attached to messageList in onCreate; position
		// indexes the adapter's items.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int position = info.position;

		// The row is deleted from the database first. TYPE_GROUP_CHAT and TYPE_ROBOT_CHAT rows stay on screen until
		// the next reload.
		MessageStore message = (MessageStore) messageAdapter.getItem(position);
		message.deleteFromDb();
		// these two message types stay in the list
		if (message.getType() == MessageStore.TYPE_GROUP_CHAT || message.getType() == MessageStore.TYPE_ROBOT_CHAT) {
		} else {
			messageAdapter.removeItem(position);
			messageAdapter.notifyDataSetChanged();
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_message);
		messageList = (ListView) findViewById(R.id.msg_list);
		loadingIcon = (ImageView) findViewById(R.id.top_nav_loading);
		findViewById(R.id.top_nav_refresh).setOnClickListener(new MainMessageRefreshClickListener(this));
		messageList.setOnItemClickListener(new MainMessageItemClickListener(this));
		messageList.setOnCreateContextMenuListener(new MainMessageContextMenuListener(this));
		registerMessageReceiver();

		GroupChatMessage.ensureWelcomeMessage();
		BootMessageTable.insertWelcomeIfEmpty();
	}

	@Override
	public void onDestroy() {
		// Releases the receiver registered in onCreate, so the activity does not keep it
		// registered after it is gone.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		refreshMessages();
		// Cancels any shown notification with id Constants.notificationId.
		CommonUtils.getNotificationManager(this).cancel(Constants.notificationId);
	}
}
