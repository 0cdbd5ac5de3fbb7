/*
 * Keeps the home tab icons in step with the selected tab. On every change, each tab's image is
 * first set to its off icon, and then the current tab's image is set to its on icon.
 */
package com.torterel.neighbour.activity;

import android.widget.ImageView;
import android.widget.TabHost;

import com.torterel.neighbour.R;

class HomeTabChangeListener implements TabHost.OnTabChangeListener {

	final HomePageActivity activity;

	HomeTabChangeListener(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	// 换页时候修改效果
	@Override
	public void onTabChanged(String tabId) {
		// tabIconsOff and tabIconsOn must hold at least one entry for each child of the tab
		// widget, indexed by tab position.
		for (int i = 0; i < activity.tabHost.getTabWidget().getChildCount(); i++) {

			ImageView iv = (ImageView) activity.tabHost.getTabWidget()
					.getChildAt(i).findViewById(R.id.img);
			iv.setImageResource(activity.tabIconsOff[i]);
		}

		ImageView iv = (ImageView) activity.tabHost.getTabWidget()
				.getChildAt(activity.tabHost.getCurrentTab())
				.findViewById(R.id.img);
		iv.setImageResource(activity.tabIconsOn[activity.tabHost
				.getCurrentTab()]);
	}

}
