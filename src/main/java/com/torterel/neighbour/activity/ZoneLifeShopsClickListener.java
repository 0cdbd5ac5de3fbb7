/*
 * Click handler on the zone page that opens the shop list with shopType set to life and the page's
 * zoneId as extras.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class ZoneLifeShopsClickListener implements View.OnClickListener {
    final ZonePageActivity host;

    ZoneLifeShopsClickListener(ZonePageActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, ListShopActivity.class);
        intent.putExtra("zoneId", host.zoneId);
        intent.putExtra("shopType", "life");
        host.startActivity(intent);
    }
}
