/*
 * Sends every link navigation inside a custom message WebView to WebViewActivity, passing the URL
 * as the "url" extra.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CustomMessageWebViewClient extends WebViewClient {

    final CustomMessageAdapter adapter;

    CustomMessageWebViewClient(CustomMessageAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(adapter.activity, WebViewActivity.class);
        intent.putExtra("url", url);
        adapter.activity.startActivity(intent);
        // Returning true stops the row's WebView from loading the URL itself, so it keeps showing
        // the message.
        return true;
    }
}
