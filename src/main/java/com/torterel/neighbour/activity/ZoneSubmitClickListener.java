/*
 * Validates the new-zone form on click and hands a Store to NewZoneActivity.startCreateZone. The
 * name is read from the zone_name field into activity.zoneName. An empty name, or a location whose
 * longitude and latitude are both exactly 0.0, stops with a toast instead.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.EditText;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.model2.Store;

class ZoneSubmitClickListener implements View.OnClickListener {
    final NewZoneActivity activity;

    ZoneSubmitClickListener(NewZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.zoneName = ((EditText)activity.findViewById(R.id.zone_name)).getText().toString();
        if(activity.zoneName.equals("")){
            DialogUtils.showToast(activity, "小区全称不能为空！");
        } else if (activity.longitude==0.0f && activity.latitude==0.0f) {
            DialogUtils.showToast(activity, "请标注小区位置！");
        } else {
            // Builds the zone from the activity's fields and passes it to startCreateZone.
            Store zone = new Store();
            zone.setName(activity.zoneName);
            zone.setPhone(activity.address);
            zone.setLatitude(activity.longitude);
            zone.setLongitude(activity.latitude);
            zone.setRadius(activity.cityId);
            zone.setWebsite("");
            activity.startCreateZone(zone);
        }
    }
}
