/*
 * Caches the time view and content view of one custom message row; the holder is kept in the row's
 * tag for reuse across binds.
 */
package com.torterel.neighbour.activity;

import android.webkit.WebView;
import android.widget.TextView;

class CustomMessageViewHolder {

    final CustomMessageAdapter adapter;

    TextView timeView;

    WebView contentView;

    CustomMessageViewHolder(CustomMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
