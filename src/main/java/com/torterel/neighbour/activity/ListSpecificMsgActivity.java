/*
 * Shows stored messages of one type, chosen by the msgType extra with TYPE_DEFAULT as the
 * fallback, titled from the title extra. LoadMessagesTask fills the list in the background, and
 * the context menu on a row deletes that message.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.message.MessageStore;
import com.torterel.neighbour.view.TopNavView;

public class ListSpecificMsgActivity extends Activity {

	ListView msgListView;
	SpecificMsgAdapter msgAdapter;
	int msgType;

	private void loadMessages() {
		LoadMessagesTask task = new LoadMessagesTask(this);
		task.execute();
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		// The chosen menu item is not examined: any item deletes the message at the long-pressed
		// row's position from the database.
		AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item.getMenuInfo();
		final int pos = menuInfo.position;
		final MessageStore msg = (MessageStore) msgAdapter.getItem(pos);
		msg.deleteFromDb();
		// Persistent messages are deleted from the database but kept in the adapter, so they stay
		// on screen. Other types are removed from the list and the view is redrawn.
		if(msg.getType() != MessageStore.TYPE_PERSISTENT){
			msgAdapter.removeItem(pos);
			msgAdapter.notifyDataSetChanged();
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_specific_msg);
		msgListView = (ListView) findViewById(R.id.msg_list);

		msgType = getIntent().getIntExtra("msgType", MessageStore.TYPE_DEFAULT);
		TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
		topNavView.setTitle(getIntent().getStringExtra("title"));
		loadMessages();

		msgListView.setOnItemClickListener(new MessageItemClickListener(this));
		msgListView.setOnCreateContextMenuListener(new MessageContextMenuListener(this));
	}
}
