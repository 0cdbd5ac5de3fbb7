/*
 * Handles taps on the list footer. When a footer listener is registered, it marks the list as
 * loading more, changes the footer text to a loading message and then calls that listener.
 */
package com.torterel.neighbour.controls;

import android.view.View;
import android.widget.TextView;

import com.torterel.neighbour.R;

class FooterClickHandler implements View.OnClickListener {

    private final PullToRefreshListView mListView;
    
    FooterClickHandler(PullToRefreshListView listView) {
        mListView = listView;
    }
    
    @Override
    public void onClick(View v) {
        // With no listener registered, a tap changes nothing: the flag, the text and the state all
        // stay as they were.
        if (mListView.mOnClickFooterRefresh != null) {
            mListView.loadingMore = true;
            TextView tv = (TextView)mListView.footerView.findViewById(R.id.load_more);
            tv.setText("正在载入。。。");
            mListView.mOnClickFooterRefresh.onFooterClick();
        }
    }
}
