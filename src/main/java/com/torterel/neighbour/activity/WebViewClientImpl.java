/*
 * Web view client that keeps link navigation inside the same view. It blanks the top bar title
 * while a page loads and restores the activity's title when the page finishes.
 */
package com.torterel.neighbour.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewClientImpl extends WebViewClient {
    final WebViewActivity host;

    WebViewClientImpl(WebViewActivity host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        host.topNav.setTitle("");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        host.topNav.setTitle(host.title);
    }
}
