/*
 * Caches one system message row's time, web content and container views, kept in the row's tag for
 * recycling.
 */
package com.torterel.neighbour.activity;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SystemMessageViewHolder {
	TextView time;
	WebView content;
	LinearLayout container;
	final SystemMessageAdapter adapter;

	SystemMessageViewHolder(SystemMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
