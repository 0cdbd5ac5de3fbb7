/*
 * Handles push events. onReceive logs the extras, then routes by action: custom messages go to
 * dispatchCustomMessage, and notification taps go to handleNotificationClick.
 * dispatchCustomMessage parses the JSON payload and branches on the message type. Peer chat sets
 * the stored new-message flag, rebroadcasts in-app and may notify; group chat does the same but
 * only for other users' messages and without a notification. Friend acceptances, merchant offers
 * and system messages only post system notifications, all under one shared id.
 */
package com.torterel.neighbour;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torterel.neighbour.activity.HomePageActivity;
import com.torterel.neighbour.activity.WebViewActivity;
import com.torterel.neighbour.api.NotificationHelper;
import com.torterel.neighbour.api.PushConstants;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.Logger;
import com.torterel.neighbour.image.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
	/**
	 * Reads every value with getString, so a non-string extra shows up as null in the log.
	 */
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
		}
		return sb.toString();
	}

	/**
	 * The payload is parsed only to check that it is JSON; its content is not read, and a valid
	 * payload always opens the home page. Invalid JSON logs a warning and opens nothing.
	 */
	private void handleNotificationClick(Context context, Bundle bundle) {
		String extras = bundle.getString(PushConstants.EXTRA_PAYLOAD);
		try {
			@SuppressWarnings("unused")
			JSONObject payload = new JSONObject(extras);
			Intent i = new Intent(context, HomePageActivity.class);
			// NEW_TASK is needed to start an activity from a receiver context; SINGLE_TOP reuses
			// the home page if it is already on top.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(i);
		} catch (Exception e) {
			Logger.logWarning("MyReceiver", "Unexpected: extras is not a valid json", e);
			return;
		}

	}

	private void showNotification(Context context, String title, String message, Class<?> toActivity) {
		NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// This first Notification only supplies the timestamp passed to setWhen; the builder's
		// result then replaces it.
		Notification notification = new Notification(R.drawable.icon, title, System.currentTimeMillis());
		Intent i = new Intent(context, toActivity);
		// CLEAR_TOP brings an existing instance of the target forward and closes the activities
		// above it.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent intent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		notification = NotificationHelper.builder(context).setSmallIcon(R.drawable.icon).setTicker(title).setWhen(notification.when).setContentTitle(title).setContentText(message).setContentIntent(intent).build();
		// Assigning defaults replaces whatever the builder set, leaving only the default sound.
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.contentIntent = intent;
		// AUTO_CANCEL removes the notification once it is tapped.
		notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
		// Every notification uses Constants.notificationId, so each one replaces the one shown
		// before it.
		mNotifyMgr.notify(Constants.notificationId, notification);

	}

	private void dispatchCustomMessage(Context context, Bundle bundle) {

		String title = bundle.getString(PushConstants.EXTRA_TITLE);
		String messageType = bundle.getString(PushConstants.EXTRA_MESSAGE_TYPE);
		String extras = bundle.getString(PushConstants.EXTRA_PAYLOAD);

		JSONObject messageBody = null;

		try {
			// A payload that does not parse drops the whole message before any type is checked.
			messageBody = new JSONObject(extras);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		if (messageType.equals(Constants.newPeerMsgFlag)) {
			PreferenceUtils.putBoolean(Constants.newMsgFlag, true);

			Intent broadcast = new Intent(Constants.peerMessageReceivedAction);
			// The type string travels under the body key and the raw JSON under the extra key;
			// receivers must read them that way.
			broadcast.putExtra(Constants.msgBodyKey, messageType);
			broadcast.putExtra(Constants.msgTitleKey, title);
			broadcast.putExtra(Constants.msgExtraKey, extras);

			context.sendBroadcast(broadcast);

			// 提示新消息
			if (AppConfig.notifyNewMessage) {
				// The sender's name comes from fromUserName; optString yields an empty string when
				// the field is missing.
				showNotification(context, "左邻右舍 新消息", messageBody.optString("fromUserName") + " 发来新消息", HomePageActivity.class);
			}
		} else if (messageType.equals(Constants.newGroupChatMsgFlag)) {
			int gid = messageBody.optInt("id", 0);
			int fromUserId = messageBody.optInt("fromUserId", 0);
			// Skips payloads without a group id and echoes of the current user's own messages.
			if (gid != 0 && fromUserId != CommonUtils.getUserSession().getId()) {
				PreferenceUtils.putBoolean(Constants.newMsgFlag, true);

				Intent broadcast = new Intent(Constants.groupChatMessageReceivedAction);
				broadcast.putExtra(Constants.msgBodyKey, messageType);
				broadcast.putExtra(Constants.msgTitleKey, title);
				broadcast.putExtra(Constants.msgExtraKey, extras);

				context.sendBroadcast(broadcast);

			}
		} else if (messageType.equals(Constants.newAcceptFriendMsgFlag)) {

			int friendId = messageBody.optInt("userId", 0);
			String friendNick = messageBody.optString("userName", "");

			// Requires both a nonzero userId and a userName that DateStringUtils.isBlank rejects;
			// otherwise nothing is shown.
			if (friendId != 0 && !DateStringUtils.isBlank(friendNick)) {
				String message = friendNick + " 接受你为好友";
				showNotification(context, "左邻右舍 " + message, message, HomePageActivity.class);
			}

		} else if (messageType.equals(Constants.newMerchantMsgFlag)) {
			// Offers are shown only when the receiveMerchantMsg preference is on, which defaults
			// to off.
			boolean receiveMerchantMsg = PreferenceUtils.getBoolean("receiveMerchantMsg", false);
			if (receiveMerchantMsg) {
				showNotification(context, "左邻右舍 优惠信息", "优惠信息", HomePageActivity.class);
			}

		} else if (messageType.equals(Constants.newSystemMsgFlag)) {

			// Built inline rather than through showNotification because the intent must carry url
			// and title extras for WebViewActivity; it still shares the same notification id.
			NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.icon, messageBody.optString("title"), System
					.currentTimeMillis());
			Intent i = new Intent(context, WebViewActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("url", messageBody.optString("url"));
			i.putExtra("title", messageBody.optString("title"));
			PendingIntent intent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
			notification = NotificationHelper.builder(context).setSmallIcon(R.drawable.icon).setTicker(messageBody.optString("title")).setWhen(notification.when).setContentTitle(messageBody.optString("title")).setContentText(messageBody.optString("content")).setContentIntent(intent).build();
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.contentIntent = intent;
			notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
			mNotifyMgr.notify(Constants.notificationId, notification);

		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("MyReceiver", "onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		// Registration ids, delivered notifications and unknown actions are only logged.
		if (PushConstants.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d("MyReceiver", "接收Registration Id : " + bundle.getString(PushConstants.EXTRA_REGISTRATION_ID));

		} else if (PushConstants.ACTION_CUSTOM_MESSAGE.equals(intent.getAction())) {
			Log.d("MyReceiver", "接收到推送下来的自定义消息: " + bundle.getString(PushConstants.EXTRA_MESSAGE_TYPE));
			dispatchCustomMessage(context, bundle);

		} else if (PushConstants.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("MyReceiver", "接收到推送下来的通知");

		} else if (PushConstants.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("MyReceiver", "用户点击打开了通知");

			handleNotificationClick(context, bundle);

		} else {
			Log.d("MyReceiver", "Unhandled intent - " + intent.getAction());
		}
	}
}
