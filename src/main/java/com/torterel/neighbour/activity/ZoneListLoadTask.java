/*
 * Loads one page of house search results for the activity's city in the background while a
 * progress dialog is shown. It then hides the list when nothing came back, or shows the results
 * sorted by id through a new HouseListAdapter.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.torterel.neighbour.api2.HouseApi;

import java.util.Collections;
import java.util.List;

/**
 * 小区搜索结果执行任务
 */
class ZoneListLoadTask extends AsyncTask<Void, Void, List> {

    private ProgressDialog progressDialog;

    final SelectSearchZoneActivity activity;
    final String keyword;
    final int page;

    ZoneListLoadTask(SelectSearchZoneActivity activity, String keyword, int page){
        this.activity = activity;
        this.keyword = keyword;
        this.page = page;
    }

    @Override
    protected List doInBackground(Void... params) {
        // cityId is read from the activity when the background work runs.
        return HouseApi.searchHouses(this.activity.cityId, this.keyword, this.page);
    }

    @Override
    protected void onPostExecute(List result){
        showZones(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "", "正在读取数据...");
    }

    protected void showZones(List houses){
        // Null and empty results are treated the same: the list is hidden and the old adapter is
        // left in place.
        if(houses==null || houses.isEmpty()) {
            this.activity.listView.setVisibility(View.GONE);
            progressDialog.dismiss();
        }else{
            this.activity.listView.setVisibility(View.VISIBLE);
            // Sorts the returned list in place, so its elements must be Store objects for
            // ZoneComparator's cast.
            Collections.sort(houses, new ZoneComparator(this));
            this.activity.adapter = new HouseListAdapter(this.activity, houses);
            this.activity.listView.setAdapter(this.activity.adapter);
            progressDialog.dismiss();
        }
    }

}
