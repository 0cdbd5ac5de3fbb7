/*
 * Loads one page of zone notices in the background and appends it to the activity's notice list,
 * highest id first. Page 1 starts a new adapter and discards earlier pages.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.api2.NoticeApi;
import com.torterel.neighbour.model2.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadNoticeTask extends AsyncTask<Void, Integer, List> {

    final ListNoticeActivity activity;
    final int zoneId;
    final int pageIndex;

    LoadNoticeTask(ListNoticeActivity activity, int zoneId, int pageIndex) {
        this.activity = activity;
        this.zoneId = zoneId;
        this.pageIndex = pageIndex;
    }

    @Override
    protected void onPreExecute() {

    }

    protected List doInBackground(Void[] arg0) {
        return NoticeApi.listNotices(zoneId, pageIndex);
    }

    protected void onPostExecute(List result) {
        // A null result leaves the list, its adapter and its footer untouched, and loadComplete is
        // not called.
        if (result != null) {
            Collections.sort(result, new NoticeComparator(this));
            if (pageIndex == 1) {
                activity.adapter = null;
            }
            if (activity.adapter == null) {
                activity.adapter = new NoticeAdapter(activity, new ArrayList<Banner>());
                activity.noticeListView.setAdapter(activity.adapter);
            }
            activity.adapter.getItems().addAll(result);
            activity.adapter.notifyDataSetChanged();
            activity.noticeListView.loadComplete(pageIndex, result.size(), 20);

            // A page shorter than 20 entries is taken as the last, so the load-more footer is
            // hidden. A full page of 20 keeps the footer.
            if(result.size() < 20){
                activity.noticeListView.hideFooter();
            }
        }
    }
}
