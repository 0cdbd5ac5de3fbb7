/*
 * Click handler that steps the host activity's web view back one page in its history.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {

    final WebViewActivity host;

    GoBackClickListener(WebViewActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.webView.goBack();
    }
}
