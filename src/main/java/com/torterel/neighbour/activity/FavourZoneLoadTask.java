/*
 * Fetches the page on a worker thread with the session user's id. Back on the UI thread, it adds
 * the zones to the adapter and tells the list how the load went.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.api2.ZoneApi;
import com.torterel.neighbour.image.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of the session user's favourite zones. Page 1 starts a new list; later pages
 * are appended.
 */
class FavourZoneLoadTask extends AsyncTask<Void, Void, List> {

	final FavourZoneListActivity activity;
	final int page;

	FavourZoneLoadTask(FavourZoneListActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	protected List doInBackground(Void... params) {
		return ZoneApi.getFavouredZones(CommonUtils.getUserSession().getUserId(), page);
	}

	@Override
	protected void onPostExecute(List zones) {
		// A null result adds nothing and is reported to loadComplete as 0 zones.
		if (zones != null) {
			// Page 1 replaces the adapter with an empty one and drops the earlier rows; a later
			// page also creates one if none exists yet.
			if (page == 1 || activity.adapter == null) {
				activity.adapter = new FavourZoneAdapter(activity, activity, new ArrayList());
				activity.listView.setAdapter(activity.adapter);
			}
			activity.adapter.getItems().addAll(zones);
			activity.adapter.notifyDataSetChanged();
		}
		// A page of fewer than 10 zones is the last one; an empty first page shows the empty state.
		activity.listView.loadComplete(page, zones == null ? 0 : zones.size(), 10);
	}
}
