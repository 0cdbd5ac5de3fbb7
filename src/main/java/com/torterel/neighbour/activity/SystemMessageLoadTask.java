/*
 * Reads recent system messages off the main thread, sorts them by ascending id and installs a new
 * adapter holding them, then asks the activity for a delayed refresh.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.message.SystemMessageTable;

import java.util.Collections;
import java.util.List;

class SystemMessageLoadTask extends AsyncTask {
	final ListSystemMessageActivity activity;

	SystemMessageLoadTask(ListSystemMessageActivity activity) {
		this.activity = activity;
	}

	protected List loadInBackground(Void... params) {
		return SystemMessageTable.listRecent();
	}

	protected void showResult(List result) {
		// A null result changes nothing, while an empty list still replaces the adapter with an
		// empty one.
		if (result != null) {
			Collections.sort(result, new SystemMessageComparator(this));
			activity.messageAdapter = new SystemMessageAdapter(activity, activity, result);
			activity.messageListView.setAdapter(activity.messageAdapter);
			activity.messageAdapter.notifyDataSetChanged();
			activity.refreshAfterDelay();
		}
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
