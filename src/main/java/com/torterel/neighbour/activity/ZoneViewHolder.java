/*
 * Caches the image, resident-count and zone-name views of one zone row for reuse when rows are
 * recycled.
 */
package com.torterel.neighbour.activity;

import android.widget.ImageView;
import android.widget.TextView;

// 界面要素
class ZoneViewHolder {

	final ZoneAdapter adapter;

	ImageView image;
	TextView userCount;
	TextView zoneName;

	ZoneViewHolder(ZoneAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
