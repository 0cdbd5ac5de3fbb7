/*
 * Sends every link navigation inside a merchant message WebView to WebViewActivity, with the URL
 * in the "url" extra.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MerchantMessageWebViewClient extends WebViewClient {

    final MerchantMessageAdapter adapter;

    MerchantMessageWebViewClient(MerchantMessageAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(adapter.activity, WebViewActivity.class);
        intent.putExtra("url", url);
        adapter.activity.startActivity(intent);
        // Returning true keeps the row's WebView from navigating, so it keeps showing the message.
        return true;
    }
}
