/*
 * Click listener bound to one county or district entry, carrying that entry's own city id and
 * name. On click it opens SelectSearchZoneActivity with them plus the static bX/bY values of
 * SelectAreaActivity.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

/**
 * 选择县/区事件监听器
 */
class AreaClickListener implements View.OnClickListener {

    final SelectAreaActivity activity;
    final Integer cityId;
    final String cityName;

    AreaClickListener(SelectAreaActivity activity, Integer cityId, String cityName){
        this.activity = activity;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    @Override
    public void onClick(View v) {
        System.out.println("=========c" + this.cityId + "========");
        Intent intent = new Intent(this.activity, SelectSearchZoneActivity.class);
        intent.putExtra("cityId", this.cityId);
        intent.putExtra("cityName", this.cityName);
        // These come from static fields, so every listener sends whatever values
        // SelectAreaActivity holds at click time.
        intent.putExtra("bX", SelectAreaActivity.locationX);
        intent.putExtra("bY", SelectAreaActivity.locationY);
        this.activity.startActivity(intent);
    }
}
