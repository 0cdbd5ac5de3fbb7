/*
 * Sends a text reply in a private chat. onPreExecute clears the input box and renders a local
 * echo, built through an Order and a PeerMessageTable, and keeps the view. doInBackground calls
 * MessageApi.sendPeerMsg. onPostExecute either hides the sending flag and advances lastSenderId,
 * or marks the view as failed. It follows SendImageMessageTask step for step, minus the upload.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.MessageApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.message.PeerMessageTable;
import com.torterel.neighbour.model2.Order;
import com.torterel.neighbour.model2.UserInfo;

/**
 * Sends the text content as a plain message, adding a new local view for it.
 */
class SendTextMessageTask extends AsyncTask<Void, Void, Integer> {
	final SendMessageActivity activity;
	/**
	 * Captured from the box by sendReply before the box is cleared; it is both shown and sent.
	 */
	final String content;
	/**
	 * Only touched on the UI thread: written in onPreExecute, read in onPostExecute.
	 */
	View view;
	
	SendTextMessageTask(SendMessageActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}
	
	/**
	 * Clears the input box before the echo; content was captured in the constructor.
	 */
	@Override
	protected void onPreExecute() {
		((EditText)activity.findViewById(R.id.cmp_reply_content)).setText("");
		
		Order order = new Order();		
		order.setStatus(activity.myUserId);
		// The current user from the application object supplies the id and nickname copied into
		// the message below; the cast needs appContext to be MainApplication.
		order.setPrimaryItem(((MainApplication)CommonUtils.appContext).getCurrentUser());
		order.setCount(activity.fromUserId);

		UserInfo sender = new UserInfo();
		sender.setAvatarPath(CommonUtils.getUserSession().getAvatarPath());
		order.setSecondaryItem(sender);
		
		order.setLabel(content);
		// Whole seconds cast to int; 12,345 ms becomes 12.
		order.setSortOrder((int)(System.currentTimeMillis()/1000));
		
		PeerMessageTable msg = new PeerMessageTable();
		msg.setSenderId(activity.myUserId);
		msg.setPeerId(order.getPrimaryItem().getId());
		msg.setUserName(order.getPrimaryItem().getNickname());
		msg.setContent(order.getLabel());
		msg.setDate(order.getSortOrder());
		msg.setPeerId(activity.lastSenderId);
		
		// The view is kept so onPostExecute can update its sending_flag.
		view = activity.addMessageView(msg.getPeerId(), msg.getSenderId(),
				msg.getUserPicUrl(), msg.getContent(), msg.getDate());
		view.findViewById(R.id.sending_flag).setVisibility(View.VISIBLE);
	}

	/**
	 * Runs off the UI thread; the returned id alone decides the outcome in onPostExecute.
	 */
	@Override
	protected Integer doInBackground(Void... params) {
		// Sends content unchanged, with no upload and no SmileyUtils wrapping.
		return MessageApi.sendPeerMsg(activity.myUserId, 
				activity.fromUserId, content, activity.fromUserName, activity.fromUserPicUrl);
	}
	
	@Override
	protected void onPostExecute(Integer msgId) {
		// An id of zero or less marks failure; success hides the flag and stores the id in
		// lastSenderId.
		if (msgId <= 0) {
			((TextView)view.findViewById(R.id.sending_flag)).setText("发送失败");
			return;
		}
		
		view.findViewById(R.id.sending_flag).setVisibility(View.GONE);
		activity.lastSenderId = msgId;
	}
}
