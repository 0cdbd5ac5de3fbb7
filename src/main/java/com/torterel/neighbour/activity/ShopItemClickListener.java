/*
 * Opens a shop's detail when its row is tapped, looking the shop up through the activity's
 * shopAdapter.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torterel.neighbour.model2.Shop;

class ShopItemClickListener implements AdapterView.OnItemClickListener {

    final ListShopActivity activity;

    ShopItemClickListener(ListShopActivity aActivity){
        activity = aActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position,
                            long id) {

        // getItem shifts the position down by one, so the tap at position 1 resolves to the first
        // shop in the adapter's list.
        Shop shop = (Shop) activity.shopAdapter.getItem(position);
        activity.openShopDetail(shop);

    }

}
