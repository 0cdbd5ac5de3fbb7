/*
 * Opens ListNeighbourActivity for the signed-in user's own zone. The zone id is read from the user
 * session at click time and passed as the "zoneId" extra.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.image.CommonUtils;

class NeighbourEntryClickListener implements View.OnClickListener {
    ListGroupChatMessageActivity activity;
    NeighbourEntryClickListener(ListGroupChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ListNeighbourActivity.class);
        intent.putExtra("zoneId", CommonUtils.getUserSession().getZoneId());
        activity.startActivity(intent);
    }
}
