/*
 * Handles the add-zone button on SelectSearchZoneActivity by reading the typed keyword and saving
 * it on the activity. It then opens NewZoneActivity with the city id and name, the activity's
 * static bX/bY values, and the keyword as zoneName.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torterel.neighbour.R;

class AddZoneClickListener implements View.OnClickListener {

    final SelectSearchZoneActivity activity;

    AddZoneClickListener(SelectSearchZoneActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        //获得小区信息
        this.activity.searchKeyword = ((EditText)this.activity.findViewById(R.id.queryKeyword)).getText().toString();
        Intent intent = new Intent(this.activity, NewZoneActivity.class);
        intent.putExtra("cityId", this.activity.cityId);
        intent.putExtra("cityName", this.activity.cityName);
        intent.putExtra("bX", SelectSearchZoneActivity.baiduX);
        intent.putExtra("bY", SelectSearchZoneActivity.baiduY);
        intent.putExtra("zoneName", this.activity.searchKeyword);
        // Started for a result with REQUEST_CODE, so the activity's result callback can tell this
        // request apart from others.
        this.activity.startActivityForResult(intent, SelectSearchZoneActivity.REQUEST_CODE);
    }
}
