/*
 * Sends an image in a private chat. The caller passes the raw reply text, tag included, and the
 * extracted path. onPreExecute fills an Order, copies its fields into a PeerMessageTable and
 * renders that as the echo. doInBackground uploads from imagePath and sends the result, and
 * onPostExecute updates the kept view.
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
import com.torterel.neighbour.image.SmileyUtils;
import com.torterel.neighbour.image.UploadUtils;
import com.torterel.neighbour.message.PeerMessageTable;
import com.torterel.neighbour.model2.Order;
import com.torterel.neighbour.model2.UserInfo;

/**
 * Shows the message locally at once with a sending flag, uploads the image, then sends the wrapped
 * image URL.
 */
class SendImageMessageTask extends AsyncTask<Void, Void, Integer> {
	final SendMessageActivity activity;
	/**
	 * Shown in the local echo with its tag; only imagePath is uploaded.
	 */
	final String content;
	final String imagePath;
	View view;
	
	SendImageMessageTask(SendMessageActivity activity, String content, String imagePath) {
		this.activity = activity;
		this.content = content;
		this.imagePath = imagePath;
	}
	
	/**
	 * Clears the input box before the local echo; the text was already captured in the
	 * constructor.
	 */
	@Override
	protected void onPreExecute() {
		((EditText)activity.findViewById(R.id.cmp_reply_content)).setText("");
		
		Order order = new Order();
		// The Order fields hold unrelated values: status the sender id, count the peer id, label
		// the text, sortOrder the time. Only primaryItem, label and sortOrder are read back below.
		order.setStatus(activity.myUserId);
		// CommonUtils.appContext must be the MainApplication instance, or this cast throws.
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

	@Override
	protected Integer doInBackground(Void... params) {
		// The upload runs first; its result, wrapped by SmileyUtils, is sent as the body instead
		// of content.
		String pic = UploadUtils.uploadImage("message", imagePath);
		
		// The peer's name and picture URL from the activity are sent along with the wrapped image
		// URL.
		return MessageApi.sendPeerMsg(activity.myUserId, activity.fromUserId, 
				SmileyUtils.wrapImageUrl(pic), activity.fromUserName, activity.fromUserPicUrl);
	}
	
	@Override
	protected void onPostExecute(Integer msgId) {
		// An id of zero or less leaves the flag visible with failure text; a positive id becomes
		// lastSenderId.
		if (msgId <= 0) {
			((TextView)view.findViewById(R.id.sending_flag)).setText("发送失败");
			return;
		}
		
		view.findViewById(R.id.sending_flag).setVisibility(View.GONE);
		activity.lastSenderId = msgId;
	}
}
