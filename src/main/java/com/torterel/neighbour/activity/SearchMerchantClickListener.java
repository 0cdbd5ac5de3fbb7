/*
 * Opens SearchMerchantActivity from the zone page, passing no zone id or other extras.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class SearchMerchantClickListener implements View.OnClickListener {
	
	final MyZonePageActivity activity;

	SearchMerchantClickListener(MyZonePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.startActivity(new Intent(this.activity, SearchMerchantActivity.class));
	}

}
