/*
 * Handles an item action on the account screen by opening ListGoodsActivity. It passes the
 * session's user id together with the listFavourite flag set to true.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

class OpenFavouritesListener implements ItemCallback {
    final AccountActivity activity;

    OpenFavouritesListener(AccountActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemAction(ItemHolder item) {
        Intent listGoods = new Intent(activity, ListGoodsActivity.class);
        listGoods.putExtra("userId", CommonUtils.getUserSession().getUserId());
        listGoods.putExtra("listFavourite", true);
        activity.startActivity(listGoods);
    }
}
