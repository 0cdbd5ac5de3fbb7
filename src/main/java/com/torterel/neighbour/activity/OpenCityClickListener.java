/*
 * Opens SelectCityActivity, passing the coordinates last stored in SelectZoneActivity's static
 * baiduX and baiduY fields as the "bX" and "bY" extras.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class OpenCityClickListener implements View.OnClickListener {
    final SelectZoneActivity activity;

    OpenCityClickListener(SelectZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent selectCity = new Intent(this.activity, SelectCityActivity.class);
        // ZoneLocationListener sets these statics after a fix with a nonzero longitude.
        selectCity.putExtra("bX", SelectZoneActivity.baiduX);
        selectCity.putExtra("bY", SelectZoneActivity.baiduY);
        activity.startActivity(selectCity);
    }
}
