/*
 * Records the spinner position chosen for a new post's category in NewPostActivity.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 分类改变事件监听器
 */
class CategorySelectedListener implements AdapterView.OnItemSelectedListener {

	final NewPostActivity activity;

	CategorySelectedListener(NewPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// The raw adapter position is stored, so categoryIndex follows the order of the spinner's
		// adapter, starting at 0.
		this.activity.categoryIndex = position;
	}

	/**
	 * The previous index is kept when nothing is selected.
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
	}

}
