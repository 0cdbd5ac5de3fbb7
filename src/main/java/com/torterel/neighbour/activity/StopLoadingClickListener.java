/*
 * Click handler that stops whatever page the host activity's web view is loading at the moment.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class StopLoadingClickListener implements View.OnClickListener {

    final WebViewActivity host;

    StopLoadingClickListener(WebViewActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.webView.stopLoading();
    }
}
