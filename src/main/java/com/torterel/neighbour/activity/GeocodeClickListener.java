/*
 * Starts a forward geocode search for the typed zone address within the activity's current city.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.EditText;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.DialogUtils;

class GeocodeClickListener implements View.OnClickListener{
	final LocationZoneActivity activity;
	GeocodeClickListener(LocationZoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		System.out.println("*************s**************");
		activity.zoneAddress = ((EditText)activity.findViewById(R.id.post_keyword)).getText().toString();
		// An empty address only shows a toast saying the address cannot be empty, and no search
		// runs.
		if(activity.zoneAddress.equals("")){
			DialogUtils.showToast(activity, "小区地址不能为空！");
		}else{
			System.out.println(activity.zoneAddress+"-"+activity.cityName);
			// Status 1 marks a typed-address search; the search result handler then moves the map
			// and can fall back to this address as the tag.
			activity.searchStatus = 1;
			activity.searchModule.geocode(activity.zoneAddress, activity.cityName);
		}
	}
}
