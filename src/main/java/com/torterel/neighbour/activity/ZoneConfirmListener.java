/*
 * Returns the marked zone location and its address tag to the calling screen with result code 1,
 * then closes the zone picker.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ZoneConfirmListener implements View.OnClickListener{

	final LocationZoneActivity activity;
	ZoneConfirmListener(LocationZoneActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Both coordinates at 0 count as nothing marked, so a toast asks the user to mark the
		// location and the screen stays open.
		if (activity.lastX == 0 && activity.lastY == 0) {
			Toast.makeText(activity, "请标注小区位置", Toast.LENGTH_LONG).show();
			return;
		}
		Intent returnIntent = new Intent();
		returnIntent.putExtra("lX", activity.lastX);
		returnIntent.putExtra("lY", activity.lastY);
		returnIntent.putExtra("lAddress", activity.zoneTag);
		activity.setResult(1, returnIntent);
		activity.finish();
	}

}
