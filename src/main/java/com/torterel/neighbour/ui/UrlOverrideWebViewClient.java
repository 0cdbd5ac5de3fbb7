/*
 * Returning false lets the WebView load http, https and file urls itself. Any other address, such
 * as a tel: or mailto: link, is sent out as an ACTION_VIEW intent. Returning true then tells the
 * WebView not to load it, even when no app could open it.
 */
package com.torterel.neighbour.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torterel.neighbour.model.BaseItem;

/**
 * Keeps http(s) and file pages in the view and hands any other address to the app that opens it.
 */
final class UrlOverrideWebViewClient extends WebViewClient {

    final BaseItem item;

    UrlOverrideWebViewClient(BaseItem item) {
        this.item = item;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url)) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // nothing opens it
        }
        return true;
    }
}
