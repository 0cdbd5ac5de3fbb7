/*
 * Handles taps on the footer of PullToRefreshListView, whose footerLoading, footerView and
 * footerRefreshListener fields it reads and writes directly.
 */
package com.torterel.neighbour.view;

import android.view.View;
import android.widget.TextView;

import com.torterel.neighbour.R;

/**
 * Listens on the list's "load more" footer. Does nothing without a footer listener; otherwise it
 * shows the loading text, which refreshComplete and loadComplete put back, and asks for the next
 * page.
 */
class FooterClickListener implements View.OnClickListener {
    final PullToRefreshListView listView;

    FooterClickListener(PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (listView.footerRefreshListener != null) {
            // footerLoading is set before onLoadMore is called, so it is already true while the
            // listener runs.
            listView.footerLoading = true;
            ((TextView) listView.footerView.findViewById(R.id.load_more)).setText("正在载入...");
            listView.footerRefreshListener.onLoadMore();
        }
    }
}
