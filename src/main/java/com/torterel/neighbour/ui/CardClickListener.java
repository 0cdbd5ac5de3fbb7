/*
 * Handles taps on a card's body. exitFlag is set on every tap, even when the card has no url, so a
 * later close reports 1008 instead of 1006.
 */
package com.torterel.neighbour.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.torterel.neighbour.model.CardItem;
import com.torterel.neighbour.service.EventReporter;

/**
 * A click on the card opens its link, if it has one (event 1019), and marks the card as used.
 */
final class CardClickListener implements View.OnClickListener {

    final NeighbourActivity activity;
    final CardItem item;

    CardClickListener(NeighbourActivity activity, CardItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.exitFlag = true;
        if (!TextUtils.isEmpty(item.content.url)) {
            // The event is reported before the launch, under the activity's itemId rather than the
            // card's own taskId.
            EventReporter.report(activity.itemId, 1019, activity);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.content.url)));
        }
    }
}
