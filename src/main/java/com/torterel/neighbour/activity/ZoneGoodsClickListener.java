/*
 * Click handler on the zone page that opens the goods list for the page's zone, passing its zoneId
 * as an extra.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class ZoneGoodsClickListener implements View.OnClickListener {
    final ZonePageActivity host;

    ZoneGoodsClickListener(ZonePageActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, ListGoodsActivity.class);
        intent.putExtra("zoneId", host.zoneId);
        host.startActivity(intent);
    }
}
