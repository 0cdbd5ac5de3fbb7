/*
 * Caches the four views of one notice row for reuse by NoticeAdapter.
 */
package com.torterel.neighbour.activity;

import android.widget.ImageView;
import android.widget.TextView;

class NoticeViewHolder {
    ImageView imageView;
    TextView  timeView;
    TextView  contentView;
    TextView  userNameView;
}
