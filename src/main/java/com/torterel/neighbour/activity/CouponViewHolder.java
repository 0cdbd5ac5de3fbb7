/*
 * Caches the six text views of one coupon row: the content, the start and end of the validity
 * range, and the shop name, address and phone.
 */
package com.torterel.neighbour.activity;

import android.widget.TextView;

// 界面要素
class CouponViewHolder {

	final CouponAdapter adapter;

	TextView contentView;
	TextView fromTime;
	TextView toTime;
	TextView shop;
	TextView shopAddress;
	TextView shopPhone;
	

	CouponViewHolder(CouponAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
