/*
 * Caches the views of one message row so a recycled row needs no repeated view lookups.
 */
package com.torterel.neighbour.activity;

import android.widget.ImageView;
import android.widget.TextView;

class MsgViewHolder {
	TextView title;
	TextView time;
	TextView content;
	ImageView picture;
	TextView badge;
	int position;
	final ListSpecificMsgActivity activity;

	MsgViewHolder(ListSpecificMsgActivity activity) {
		this.activity = activity;
	}
}
