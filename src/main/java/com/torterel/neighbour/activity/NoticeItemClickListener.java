/*
 * Opens the detail screen for a tapped notice. The entry comes from the adapter's getItem, using
 * the list's click index as given.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torterel.neighbour.model2.Banner;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {

    final ListNoticeActivity activity;

    NoticeItemClickListener(ListNoticeActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        Banner notification = (Banner) activity.adapter.getItem(index);
        activity.openNoticeDetail(notification);
    }
}
