/*
 * Fetches one page of zones around a given zone off the UI thread, sorts the batch by resident
 * count and merges it into the activity's list. A progress dialog is shown in onPreExecute and
 * dismissed after the result is handled, including a null result. The list view is then told the
 * page number, the batch size and a page size of 10.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.ZoneApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 读取小区的异步类
class ZoneLoadTask extends AsyncTask<Void, Void, List> {

	final ListAroundZoneActivity activity;
	final int zoneId;
	final int page;
	private ProgressDialog progressDialog;

	ZoneLoadTask(ListAroundZoneActivity activity, int zoneId, int page) {
		super();
		this.activity = activity;
		this.zoneId = zoneId;
		this.page = page;
	}

	// 后台获取小区
    @Override
    protected List doInBackground(Void... params) {

        return ZoneApi.getAroundZones(zoneId, page);
    }

    @Override
    protected void onPostExecute(List result) {
        onZonesLoaded(result);
    }

    // 设定等待画面
    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "", "正在读取数据...");
    }

    // 设定列表
    protected void onZonesLoaded(List zones) {
    	
        if (null != zones) {
        	// 按照居民人数从多到少排序
        	Collections.sort(zones, new ZoneUserCountComparator(this));
            // Only this batch is sorted, so appended pages are not merged into one order. The
            // adapter is rebuilt only when page is 1. Otherwise zones are appended.
            if (page == 1) {
            	activity.adapter = null;
            }
            if (activity.adapter == null) {
            	activity.adapter = new ZoneAdapter(activity, activity, new ArrayList());
            	// 设定列表完毕
            	activity.listView.setAdapter(activity.adapter);
            }
            // 增加项目
            activity.adapter.getItems().addAll(zones);
            activity.adapter.notifyDataSetChanged();
            
            // When the batch holds fewer than 10 zones, the footer is hidden; for example, 6 zones
            // on page 3 end the paging.
            activity.listView.loadComplete(page, zones.size(), 10);
            if (zones.size() < 10) {
            	activity.listView.hideFooter();
            }
        }
        progressDialog.dismiss();
    }
	
}
