/*
 * Click handler on the zone page that opens SearchHouseActivity with no extras.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class SearchHouseClickListener implements View.OnClickListener {
	
	final MyZonePageActivity activity;

	SearchHouseClickListener(MyZonePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SearchHouseActivity.class));
	}

}
