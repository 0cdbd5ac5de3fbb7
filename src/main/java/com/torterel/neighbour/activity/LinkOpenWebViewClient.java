/*
 * Routes link taps in a message WebView to a new WebViewActivity with the URL as an extra.
 * Returning true stops this WebView from loading the link itself.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkOpenWebViewClient extends WebViewClient {
	MessageDetailTask task;

	LinkOpenWebViewClient(MessageDetailTask task) {
		this.task = task;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent(task.activity, WebViewActivity.class);
		intent.putExtra("url", url);
		task.activity.startActivity(intent);
		return true;
	}
}
