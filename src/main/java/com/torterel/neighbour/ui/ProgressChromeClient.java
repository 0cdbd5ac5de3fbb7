/*
 * Drives a ProgressBar from WebView progress reports (0 to 100): below 100 the bar is shown with
 * that value, and at 100 it disappears, reappearing if a new load reports less.
 */
package com.torterel.neighbour.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the page's loading progress on the bar, hiding it once loaded.
 */
final class ProgressChromeClient extends WebChromeClient {

    final ProgressBar progressBar;

    ProgressChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
