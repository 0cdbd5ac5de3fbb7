/*
 * Click listener bound to a ShopDetailActivity whose onClick does nothing with the click.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.view.View.OnClickListener;

class EmptyClickListener implements OnClickListener {
	final ShopDetailActivity activity;

	EmptyClickListener(ShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}

}
