/*
 * Holds the four text views and the image of one album row, so AlbumAdapter can refill a recycled
 * view without looking them up again.
 */
package com.torterel.neighbour.activity;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {
	final AlbumAdapter adapter;
	TextView dayText, monthText, contentText, picCountText;
	ImageView image;
	AlbumViewHolder(AlbumAdapter adapter) {
		this.adapter = adapter;
	}
}
