/*
 * Click listener for a province-level entry in SelectCityActivity, holding one province id. On
 * click it opens SelectAreaActivity with that id and the activity's static bX/bY values.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

/**
 * <p>
 * Description: 选择城市地域事件监听器
 * </p>
 */
class CityAreaClickListener implements View.OnClickListener {

    final SelectCityActivity activity;
    final Integer provinceId;


    CityAreaClickListener(SelectCityActivity activity, Integer provinceId){
        this.activity = activity;
        this.provinceId = provinceId;
    }

    @Override
    public void onClick(View v) {
        System.out.println("=========p" + this.provinceId + "========");
        Intent intent = new Intent(this.activity, SelectAreaActivity.class);
        intent.putExtra("provinceId", this.provinceId);
        // Read from static fields when the click happens, not captured when the listener is built.
        intent.putExtra("bX", SelectCityActivity.baiduX);
        intent.putExtra("bY", SelectCityActivity.baiduY);
        this.activity.startActivity(intent);
    }
}
