/*
 * Loads a zone by id in the background. Once it arrives, the task writes the zone's name into the
 * top navigation bar and its member count into the users label of MyZonePageActivity.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.ZoneApi;
import com.torterel.neighbour.model2.Zone;
import com.torterel.neighbour.view.TopNavView;

class LoadZoneInfoTask extends AsyncTask<Void, Void, Zone> {

	final MyZonePageActivity activity;
	final int zoneId;

	LoadZoneInfoTask(MyZonePageActivity activity, int zoneId) {
		this.activity = activity;
		this.zoneId = zoneId;
	}

	@Override
	protected Zone doInBackground(Void... params) {
		return fetchZoneInfo(params);
	}

	protected Zone fetchZoneInfo(Void... params) {
		return ZoneApi.getZoneById(zoneId);
	}

	@Override
	protected void onPostExecute(Zone zone) {
		showZoneInfo(zone);
	}

	protected void showZoneInfo(Zone zone) {
		// A null zone leaves the screen as it was; otherwise setTitle returns the view, so the
		// chained call also hides its return button, and with 12 members the label reads
		// 小区成员(12人).
		if (zone != null) {
			((TopNavView) activity.findViewById(R.id.top_nav)).setTitle(
					zone.getName())
					.hideReturnButton();
			((TextView) activity.findViewById(R.id.item_users_tip))
					.setText("小区成员(" + zone.getUserCount() + "人)");
		}
	}

}
