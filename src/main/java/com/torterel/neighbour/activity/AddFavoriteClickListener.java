/*
 * Connects the favourite button on ShopDetailActivity to AddFavoriteTask; the task receives this
 * listener instead of the activity and button separately.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * Holds the activity and button so AddFavoriteTask can reach both when it finishes.
 */
class AddFavoriteClickListener implements OnClickListener {
	final ShopDetailActivity activity;
	final Button button;

	AddFavoriteClickListener(ShopDetailActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		
			// A new task is made on every click because an AsyncTask instance can execute only
			// once.
			new AddFavoriteTask(this).execute();
	}

}
