package com.torterel.neighbour.deprecated;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.torterel.neighbour.R;

class FooterClickListener implements OnClickListener {
	private final PullToRefreshListView list;

	FooterClickListener(PullToRefreshListView pullToRefreshListView) {
		this.list = pullToRefreshListView;
	}

	/**
	 * Does nothing without a listener or while a load runs. Otherwise it sets loadingMore, which
	 * stops resetHeader from scrolling until loadMoreComplete, and shows the loading text before
	 * onLoadMore.
	 */
	@Override
	public void onClick(View v) {
		if (list.footerClickListener != null && !list.loadingMore) {
			list.loadingMore = true;
			((TextView) list.footerLayout.findViewById(R.id.load_more)).setText("正在载入...");
			list.footerClickListener.onLoadMore();
		}
	}
}
