/*
 * Requests a location once on creation and hands the gps_info text view to LocationTestListener;
 * unlike the other screens it keeps the window title.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;

public class LocationTestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_test);
		TextView text = (TextView) findViewById(R.id.gps_info);
		CommonUtils.requestLocation(new LocationTestListener(this, text));
	}
	
}
