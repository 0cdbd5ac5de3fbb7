/*
 * Click handler on the zone page that opens ListAroundZoneActivity; unlike the sibling listeners
 * it passes no zone id.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class ListAroundZoneClickListener implements View.OnClickListener {

	final MyZonePageActivity activity;

	ListAroundZoneClickListener(MyZonePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.startActivity(new Intent(activity,
				ListAroundZoneActivity.class));
	}

}
