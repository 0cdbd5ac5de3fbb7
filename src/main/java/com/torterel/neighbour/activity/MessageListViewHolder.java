/*
 * Plain data holder with no behaviour: every field but activity is package-visible and mutable, so
 * whoever binds a row sets them.
 */
package com.torterel.neighbour.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one list row's child views so getView avoids repeated findViewById lookups.
 */
class MessageListViewHolder {
    TextView title;
    TextView time;
    TextView content;
    TextView badge;
    ImageView icon;
    int position;
    final MainMessageActivity activity;

    MessageListViewHolder(MainMessageActivity activity) {
        this.activity = activity;
    }
}
