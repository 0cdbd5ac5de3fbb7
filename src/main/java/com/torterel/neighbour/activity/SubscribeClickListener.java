/*
 * Toggles the merchant subscription on a click. If the activity's merchant is subscribed it starts
 * an UnsubscribeTask, otherwise a SubscribeTask. Each task gets a progress title, a message and
 * the clicked view, whose image it updates.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class SubscribeClickListener implements View.OnClickListener {
    final MerchantDetailActivity activity;

    SubscribeClickListener(MerchantDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.merchant.hasSub()) {
            new UnsubscribeTask(this, activity,
                    "稍等", "正在取消订阅...", view)
                    .execute(new Void[0]);
        } else {
            new SubscribeTask(this, activity,
                    "稍等", "正在订阅...", view)
                    .execute(new Void[0]);
        }
    }
}
