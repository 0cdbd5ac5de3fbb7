/*
 * Item click listener that turns the clicked position into a Store and passes it to
 * SelectZoneActivity.selectHouse.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torterel.neighbour.model2.Store;

class NearbyZoneItemClickListener implements AdapterView.OnItemClickListener {
    final SelectZoneActivity activity;

    NearbyZoneItemClickListener(SelectZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Reads from the activity's current adapter, so the position must match the list that
        // adapter holds.
        Store house = (Store) activity.adapter.getItem(position);
        activity.selectHouse(house);
    }
}
