/*
 * An in-app browser screen. It reads "url" and "title" from the intent, enables JavaScript and
 * zoom, installs WebViewClientImpl, wires the back and stop controls to handlers built around this
 * activity, and then loads the URL.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.TopNavView;

public class WebViewActivity extends Activity {

	private String url;

	WebView webView;

	TopNavView topNav;

	String title;

	private void loadUrl() {
		// A missing "url" extra leaves url null here.
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_view);
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		topNav = (TopNavView) findViewById(R.id.top_nav);

		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		// The client is installed before loadUrl, so the first page load already goes through it.
		webView.setWebViewClient(new WebViewClientImpl(this));
		findViewById(R.id.control_back)
				.setOnClickListener(new GoBackClickListener(this));
		findViewById(R.id.control_stop)
				.setOnClickListener(new StopLoadingClickListener(this));
		this.loadUrl();
	}
}
