/*
 * Loads one page of goods in the background and merges it into the activity's list. The background
 * step first stores the zone in the static ListGoodsActivity.currentZone, which the comparator and
 * adapter read later on the UI thread. Page 1 replaces the adapter, and later pages are appended
 * to the existing one.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.api2.GoodsApi;
import com.torterel.neighbour.api2.ZoneApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class GoodsLoadTask extends AsyncTask<Void, Void, List> {
	ListGoodsActivity activity;
	int zoneId;
	int page;

	GoodsLoadTask(ListGoodsActivity activity, int zoneId, int page) {
		this.activity = activity;
		this.zoneId = zoneId;
		this.page = page;
	}

	@Override
	protected List doInBackground(Void... params) {
		ListGoodsActivity.currentZone = ZoneApi.getZoneById(zoneId);
		// listOwn takes precedence over listFavourite. Only the plain listing filters by zone.
		return activity.listOwn ? GoodsApi.getGoodsForUser(activity.userId,
				page) : activity.listFavourite ? GoodsApi.getFavouriteGoodsForUser(
				activity.userId, page) : GoodsApi.getGoods(zoneId, page);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(List goods) {
		if (goods != null) {
			// Each page is sorted on its own before it is appended, so distance order holds only
			// within a page.
			Collections.sort(goods, new GoodsDistanceComparator(this));
			if (page == 1)
				activity.adapter = null;
			if (activity.adapter == null) {
				activity.adapter = new GoodsAdapter(
						activity, new ArrayList());
				activity.adapterView
						.setAdapter(activity.adapter);
			}
			activity.adapter.getGoods().addAll(goods);
			activity.adapter.notifyDataSetChanged();
		}
		// Runs even on a null result, reporting 0 items for this page.
		activity.adapterView.loadComplete(page,
                goods == null ? 0 : goods.size(),
                10);
	}
}
