/*
 * Reads the recent messages exchanged with userId off the UI thread and orders them with
 * MessageTimeComparator. It then hands them to SendMessageActivity.handleMessages and swaps the
 * progress view for the message scroll view.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torterel.neighbour.R;
import com.torterel.neighbour.message.PeerMessageTable;

import java.util.Collections;
import java.util.List;

/**
 * Loads recent messages with one user, sorts them by date, then shows the scroll view.
 */
class LoadChatMessagesTask extends AsyncTask<Void, Void, List> {
	final SendMessageActivity activity;
	final int userId;
	
	LoadChatMessagesTask(SendMessageActivity activity, int userId) {
		this.activity = activity;
		this.userId = userId;
	}
	
	@Override
	protected List doInBackground(Void... x) {
		// listRecent must return a mutable list, because Collections.sort reorders it in place.
		List msgs = PeerMessageTable.listRecent(userId);
		// Oldest first, so the newest message ends at the bottom.
		Collections.sort(msgs, new MessageTimeComparator(this));
		
		return msgs;
	}
	
	@Override
	protected void onPostExecute(List msgs) {
		activity.handleMessages(msgs);
		// Visibility is switched only after handleMessages. The progress view is hidden with GONE,
		// so it frees its layout space.
		activity.findViewById(R.id.msg_scroll).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.load_progress).setVisibility(View.GONE);
		// Runs after handleMessages, so the newest message is in view.
		activity.scrollToBottom();
	}
}
