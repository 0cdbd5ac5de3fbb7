/*
 * Turns a tap on a row of the zone search list into a zone pick: the row's item is looked up by
 * position in the owning SelectSearchZoneActivity's adapter and handed to that activity's
 * selectHouse.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torterel.neighbour.model2.Store;

/**
 * 小区搜索列表事件监听器
 */
class SearchZoneItemClickListener implements AdapterView.OnItemClickListener {
    final SelectSearchZoneActivity activity;

    SearchZoneItemClickListener(SelectSearchZoneActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        //获得当前选择的小区
        Store house = (Store)this.activity.adapter.getItem(position);
        // The adapter must hold Store items or this cast fails. The chosen Store goes to
        // selectHouse.
        this.activity.selectHouse(house);
    }
}
