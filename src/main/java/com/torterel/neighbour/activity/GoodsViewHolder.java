/*
 * Holds the six views of one goods row, cached in the row's tag by GoodsAdapter.
 */
package com.torterel.neighbour.activity;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder {
	ImageView image;
	TextView title;
	TextView price;
	TextView distance;
	TextView user;
	TextView zone;
}
