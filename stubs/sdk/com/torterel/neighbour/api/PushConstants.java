// Stand-in for the push SDK's entry point: registration does nothing, and the action and extra
// names are plain strings for PushReceiver to match against.
package com.torterel.neighbour.api;

import android.content.Context;

import java.util.Set;

public class PushConstants {

	public static final String ACTION_REGISTRATION_ID = "com.torterel.neighbour.push.REGISTRATION";
	public static final String ACTION_CUSTOM_MESSAGE = "com.torterel.neighbour.push.CUSTOM_MESSAGE";
	public static final String ACTION_NOTIFICATION_RECEIVED = "com.torterel.neighbour.push.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "com.torterel.neighbour.push.NOTIFICATION_OPENED";

	public static final String EXTRA_REGISTRATION_ID = "com.torterel.neighbour.push.extra.REGISTRATION_ID";
	public static final String EXTRA_TITLE = "com.torterel.neighbour.push.extra.TITLE";
	public static final String EXTRA_MESSAGE_TYPE = "com.torterel.neighbour.push.extra.MESSAGE_TYPE";
	public static final String EXTRA_PAYLOAD = "com.torterel.neighbour.push.extra.PAYLOAD";

	private PushConstants() {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
	}
}
