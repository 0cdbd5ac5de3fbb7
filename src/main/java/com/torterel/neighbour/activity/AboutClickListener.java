package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.api2.ServerUrls;
import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

/**
 * 关于本应用
 */
class AboutClickListener implements ItemCallback {
	/**
	 * Shows the about page in WebViewActivity.
	 */
	AccountActivity activity;
	AboutClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(ItemHolder holder) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		// The page URL is built from ServerUrls.baseUrl, which ends with a slash, plus "about".
		intent.putExtra("url", ServerUrls.baseUrl + "about");
		intent.putExtra("title", "关于");
		activity.startActivity(intent);
	}
}
