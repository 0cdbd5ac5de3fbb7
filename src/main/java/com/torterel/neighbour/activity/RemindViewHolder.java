/*
 * Caches one reminder row's child views in its tag, so they are found once per inflated row, not
 * on every bind.
 */
package com.torterel.neighbour.activity;

import android.widget.ImageView;
import android.widget.TextView;

class RemindViewHolder {

    final RemindMsgAdapter adapter;

    ImageView userPic;
    TextView userName;
    TextView content;
    TextView time;
    ImageView postPic;
    ImageView replyLike;

    RemindViewHolder(RemindMsgAdapter aAdapter){
        adapter = aAdapter;
    }
}
