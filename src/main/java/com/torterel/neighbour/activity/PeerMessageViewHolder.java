/*
 * Caches the four views of one message row for PeerMessageAdapter.
 */
package com.torterel.neighbour.activity;

import android.widget.ImageView;
import android.widget.TextView;

class PeerMessageViewHolder {
    ImageView imageView;
    TextView  titleView;
    TextView  timeView;
    TextView  contentView;
}
