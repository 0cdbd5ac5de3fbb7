/*
 * Caches the picture, nickname and zone-name views of one nearby-user row so getView need not look
 * them up again.
 */
package com.torterel.neighbour.activity;

import android.widget.ImageView;
import android.widget.TextView;

// 界面要素
class AroundUserViewHolder {

	final AroundUserAdapter adapter;

	ImageView image;
	TextView nick;
	TextView zoneName;

	AroundUserViewHolder(AroundUserAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
