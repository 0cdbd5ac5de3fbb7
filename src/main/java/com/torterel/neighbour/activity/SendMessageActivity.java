/*
 * Runs a one-to-one chat screen on top of MessageActivity, from which it inherits addMessageView
 * and lastSenderId. onCreate reads the peer from the extras, wires the send button and starts
 * LoadChatMessagesTask. sendReply chooses the image or text task depending on whether the content
 * holds an image-path tag. A NewMessageReceiver listens for peer-message broadcasts only between
 * onResume and onPause.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.torterel.neighbour.Constants;
import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.image.SmileyUtils;
import com.torterel.neighbour.message.PeerMessageTable;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.view.TopNavView;

import java.util.List;

/**
 * Private chat with one user, on MessageActivity's send_msg layout. The user comes in the extras
 * fromUserId, fromUserName and fromUserPicUrl. The stored thread is shown first; new messages from
 * that user are added when a peer-message push arrives while the screen is visible.
 */
public class SendMessageActivity extends MessageActivity {
	/**
	 * Taken from the session in onCreate; the send tasks use it as the sender id.
	 */
	int myUserId;
	/**
	 * The chat partner; 0 when the extra is missing.
	 */
	int fromUserId;
	String fromUserName;
	String fromUserPicUrl;
	MediaPlayer notificationPlayer;
	/**
	 * A new instance is made on every onResume and unregistered in the next onPause.
	 */
	private NewMessageReceiver newMessageReceiver;

	/**
	 * Adds one view per PeerMessageTable, in list order. Each message's id becomes lastSenderId,
	 * so the last one added is the anchor for the next read of the thread.
	 */
	void handleMessages(List list) {
		for (PeerMessageTable msg : (List<PeerMessageTable>) list) {
			// Loaded messages show the small-avatar form of the stored picture URL.
			addMessageView(msg.getPeerId(), msg.getSenderId(),
					UserInfo.toSmallAvatarUrl(msg.getUserPicUrl()), msg.getContent(), msg.getDate());
		}
	}

	/**
	 * Blank content shows a toast and sends nothing. A picked photo arrives as an image-path tag
	 * and its path is uploaded; anything else is sent as text.
	 */
	final void sendReply() {
		String content = ((EditText) findViewById(R.id.cmp_reply_content)).getText().toString();
		// Checked before any task is made, so a blank box never starts a send.
		if (DateStringUtils.isBlank(content)) {
			DialogUtils.showToast(this, "消息不能为空");
			return;
		}

		if (SmileyUtils.containsImagePathTag(content)) {
			// The whole text goes along for the echo and the extracted path for the upload.
			new SendImageMessageTask(this, content, SmileyUtils.extractImagePath(content)).execute();
		} else {
			new SendTextMessageTask(this, content).execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		fromUserId = intent.getIntExtra("fromUserId", 0);
		fromUserName = intent.getStringExtra("fromUserName");
		fromUserPicUrl = intent.getStringExtra("fromUserPicUrl");
		// Needs a logged-in session; the result of getUserSession is used without a null check.
		myUserId = CommonUtils.getUserSession().getUserId();

		TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
		topNavView.setTitle(fromUserName);

		Button btnSend = (Button) findViewById(R.id.cmp_send_reply);
		btnSend.setOnClickListener(new SendClickListener(this));

		// Played when a push brings new messages of this thread.
		notificationPlayer = MediaPlayer.create(this, R.raw.sent_message);
		notificationPlayer.setLooping(false);

		// The stored thread with fromUserId loads in the background once the views are wired.
		new LoadChatMessagesTask(this, fromUserId).execute();
	}

	@Override
	protected void onPause() {
		// Paired with the registration in onResume.
		if (newMessageReceiver != null) {
			unregisterReceiver(newMessageReceiver);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		newMessageReceiver = new NewMessageReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		// SYSTEM_HIGH_PRIORITY places this receiver ahead of lower-priority receivers when the
		// action is sent as an ordered broadcast.
		intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		intentFilter.addAction(Constants.peerMessageReceivedAction);
		registerReceiver(newMessageReceiver, intentFilter);
	}
}
