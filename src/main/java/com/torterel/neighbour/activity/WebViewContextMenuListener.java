/*
 * Lets a long press on a shop message's WebView copy the page's visible text. One object acts as
 * the menu builder, the copy item's click listener and the script callback. The click starts a
 * script in the page, and the result arrives later in onReceiveValue, which decodes it and copies
 * it through the adapter's activity.
 */
package com.torterel.neighbour.activity;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.torterel.neighbour.image.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 长按商家消息网页弹出的菜单: 复制网页上的文字
 */
class WebViewContextMenuListener implements View.OnCreateContextMenuListener,
		MenuItem.OnMenuItemClickListener, ValueCallback<String> {

	final CustomMessageAdapter adapter;
	final WebView webView;

	WebViewContextMenuListener(CustomMessageAdapter adapter, WebView webView) {
		this.adapter = adapter;
		this.webView = webView;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 1, 0, "复制").setOnMenuItemClickListener(this);
		menu.setHeaderTitle("操作");
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The page's text is read by script; onReceiveValue gets it and copies it.
		webView.evaluateJavascript("document.body.innerText", this);
		// Returning false leaves the item unconsumed, so the menu's normal handling still runs.
		return false;
	}

	@Override
	public void onReceiveValue(String value) {
		// The script result comes back as a JSON value, e.g. "\"text\"".
		try {
			// Brackets make the value a one-element JSON array, so getString(0) returns the
			// unescaped string. A value that does not parse is only logged, and nothing is copied.
			CommonUtils.copyToClipboard(adapter.activity, new JSONArray("[" + value + "]").getString(0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
