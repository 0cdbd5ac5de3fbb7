/*
 * Click listener for a city entry in SelectCityActivity that skips the area step. It opens
 * SelectSearchZoneActivity directly with its city id and name, using the same extras keys as
 * AreaClickListener.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

/**
 * 选择城市事件监听器
 */
class CityZoneClickListener implements View.OnClickListener {

    final SelectCityActivity activity;
    final Integer cityId;
    final String cityName;


    CityZoneClickListener(SelectCityActivity activity, Integer cityId, String cityName){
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
        // Static values of SelectCityActivity, read at click time.
        intent.putExtra("bX", SelectCityActivity.baiduX);
        intent.putExtra("bY", SelectCityActivity.baiduY);
        this.activity.startActivity(intent);
    }
}
