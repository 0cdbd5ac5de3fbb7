// Stand-in for the Baidu statistics SDK: events and page visits are not recorded or sent.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	private StatService() {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onEvent(Context context, String eventId, String label, int count) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
