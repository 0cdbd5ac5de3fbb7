/*
 * Feeds a list a single placeholder row, built fresh on every getView call, with grey centred text
 * and 40 px of padding above and below.
 */
package com.torterel.neighbour;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Placeholder adapter for a list with nothing to show: one row, not clickable, saying so. The row
 * takes the size it is given; a height of 0 (a list not laid out yet) wraps the text instead.
 */
public class EmptyListAdapter extends BaseAdapter {
	private Context context;
	private int width;
	private int height;

	public EmptyListAdapter(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// No data sits behind the row, so there is nothing to return.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Together with isEnabled, this makes the row give no press feedback and fire no item
		// click.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; a new TextView is made on every call.
		TextView emptyView = new TextView(context);
		// A width of 0 or less fills the parent, so (0, 300) gives a full-width row 300 px high.
		emptyView.setLayoutParams(new AbsListView.LayoutParams(
				width > 0 ? width : AbsListView.LayoutParams.MATCH_PARENT,
				height > 0 ? height : AbsListView.LayoutParams.WRAP_CONTENT));
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setPadding(0, 40, 0, 40);
		emptyView.setTextColor(Color.GRAY);
		emptyView.setText("暂无内容");
		return emptyView;
	}
}
