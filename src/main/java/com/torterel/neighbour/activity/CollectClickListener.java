/*
 * Click handler on the zone page that starts a CollectTask for its itemId and passes the clicked
 * view, so the task can hide and restore it.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class CollectClickListener implements View.OnClickListener {
    final ZonePageActivity host;
    final int itemId;

    CollectClickListener(ZonePageActivity host, int itemId) {
        this.host = host;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {
        new CollectTask(this, v).execute();
    }
}
