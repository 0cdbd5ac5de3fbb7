/*
 * Click handler on the zone page that opens the post list for the page's zone, passing zoneId as
 * an extra.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class ZonePostsClickListener implements View.OnClickListener {
    final ZonePageActivity host;

    ZonePostsClickListener(ZonePageActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, ListPostActivity.class);
        intent.putExtra("zoneId", host.zoneId);
        host.startActivity(intent);
    }
}
