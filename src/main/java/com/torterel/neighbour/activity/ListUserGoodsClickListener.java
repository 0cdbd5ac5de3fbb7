/*
 * Opens ListGoodsActivity with the "listOwn" flag set to true and the "userId" of the owning
 * ShowProfileTask's activity.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class ListUserGoodsClickListener implements View.OnClickListener {
    final ShowProfileTask host;

    ListUserGoodsClickListener(ShowProfileTask host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.activity, ListGoodsActivity.class);
        intent.putExtra("listOwn", true);
        intent.putExtra("userId", host.activity.userId);
        host.activity.startActivity(intent);
    }
}
