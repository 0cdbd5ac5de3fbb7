/*
 * Fetches one page of subscribed merchants off the main thread, then appends it to the activity's
 * list. Page 1 discards the old adapter so a refresh starts from an empty list; later pages add to
 * the existing one.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.api2.MerchantApi;

import java.util.ArrayList;
import java.util.List;

class MerchantLoadTask extends AsyncTask {
	final ListSubscribedMerchantActivity activity;
	final int page;

	MerchantLoadTask(ListSubscribedMerchantActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	protected List loadInBackground(Void... params) {
		return MerchantApi.getSubscribedMerchants(page);
	}

	protected void showResult(List result) {
		if ((result != null) && (result.size() > 0)) {
			// Only a non-empty result gets here, so a failed or empty refresh keeps the old rows.
			if (page == 1) {
				activity.merchantAdapter = null;
			}
			if (activity.merchantAdapter == null) {
				List list = new ArrayList();
				activity.merchantAdapter = new MerchantAdapter(activity, activity, list);
				activity.merchantListView.setAdapter(activity.merchantAdapter);
			}
			activity.merchantAdapter.getItems().addAll(result);
			activity.merchantAdapter.notifyDataSetChanged();
		}
		// Runs for every result, passing 0 rows for null, together with the page and a constant
		// 10.
		activity.merchantListView.loadComplete(page, result == null ? 0 : result.size(), 10);
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return loadInBackground();
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((List) result);
	}
}
