/*
 * Listens for peer-message broadcasts while SendMessageActivity is open, and starts a MarkReadTask
 * only for messages from the peer being chatted with.
 */
package com.torterel.neighbour.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torterel.neighbour.Constants;

import org.json.JSONException;
import org.json.JSONObject;

class NewMessageReceiver extends BroadcastReceiver {
	final SendMessageActivity activity;
	
	NewMessageReceiver(SendMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Constants.peerMessageReceivedAction.equals(intent.getAction()))
			return;
		
		JSONObject msg;
		try {
			// The extra holds the message as JSON text; text that cannot be parsed is logged and
			// dropped.
			msg = new JSONObject(intent.getStringExtra(Constants.msgExtraKey));
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		int messageId = msg.optInt("id", 0);
		int senderId = msg.optInt("fromUserId", 0);
		// A missing id defaults to 0, so a message without an id is ignored.
		if (messageId == 0) return;
			
		if (activity.fromUserId != senderId) return;
		
		new MarkReadTask(this, senderId).execute();
	}
}
