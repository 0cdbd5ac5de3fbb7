/*
 * Caches the time view, content WebView and lucky button of one merchant message row, so recycled
 * rows skip findViewById.
 */
package com.torterel.neighbour.activity;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

class MerchantMessageViewHolder {

    final MerchantMessageAdapter adapter;

    TextView timeView;

    WebView contentView;

    Button luckyButton;

    MerchantMessageViewHolder(MerchantMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
