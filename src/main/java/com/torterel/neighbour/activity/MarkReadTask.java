/*
 * Runs when a new message arrives from the peer of the open chat. It syncs peer messages through
 * MessageApi and loads the thread between userId and the activity's lastSenderId. It then hands
 * that thread to SendMessageActivity, clears the stored new-message flag for the peer and cancels
 * the notification.
 */
package com.torterel.neighbour.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.torterel.neighbour.Constants;
import com.torterel.neighbour.DatabaseHelper;
import com.torterel.neighbour.api2.MessageApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.message.MessageStore;
import com.torterel.neighbour.message.PeerMessageTable;

import java.util.List;

class MarkReadTask extends AsyncTask<Void, Void, List> {
	final NewMessageReceiver receiver;
	final int userId;

	MarkReadTask(NewMessageReceiver receiver, int userId) {
		this.receiver = receiver;
		this.userId = userId;
	}
	
	@Override
	protected List doInBackground(Void... param) {
		MessageApi.syncPeerMsgs();
		return PeerMessageTable.listByThread(userId, receiver.activity.lastSenderId);
	}
	
	@Override
	protected void onPostExecute(List unread) {
		// The sound plays only when the thread has at least one message; handleMessages is still
		// called with an empty or null list.
		if (unread != null && unread.size() > 0)
			receiver.activity.notificationPlayer.start();
		
		receiver.activity.handleMessages(unread);
		
		ContentValues values = new ContentValues();
		values.put(MessageStore.COLUMN_HAS_NEW_MSG, 0);
		SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
		// Only rows whose foreign id equals the open chat's fromUserId are updated.
		db.update(MessageStore.TABLE_NAME, values, MessageStore.COLUMN_FOREIGN_ID + " = "
				+ receiver.activity.fromUserId, null);
		db.close();
		
		// Cancels the notification posted under Constants.notificationId.
		CommonUtils.getNotificationManager(receiver.activity).cancel(Constants.notificationId);
	}
}
