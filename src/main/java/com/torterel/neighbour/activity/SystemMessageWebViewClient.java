/*
 * Opens any link clicked inside system message content in the app's web view screen, passing the
 * address as the "url" extra.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SystemMessageWebViewClient extends WebViewClient {
	final SystemMessageAdapter adapter;

	SystemMessageWebViewClient(SystemMessageAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent(adapter.activity, WebViewActivity.class);
		intent.putExtra("url", url);
		adapter.activity.startActivity(intent);
		// Returning true stops the row's own web view from loading the link.
		return true;
	}
}
