package com.torterel.neighbour.util;

import android.content.Context;

import com.torterel.neighbour.model.Announcement;
import com.torterel.neighbour.model.BaseItem;
import com.torterel.neighbour.ui.FloatingView;

/**
 * 应用状态管理
 */
public final class AppState {
	public static int x;
	public static int y;
	public static FloatingView view;
	public static boolean started = false;

	public static void start(Context context) {
		started = true;
		BaseItem item = new Announcement();
		item.viewType = 0;
		item.minVersion = 100;
		item.maxVersion = 90;
		if (view != null) {
			view.dismiss();
		}
		AppState.view = new FloatingView(context, item, true);
		AppState.view.setDismissListener(null);
		AppState.view.show();
	}
}
