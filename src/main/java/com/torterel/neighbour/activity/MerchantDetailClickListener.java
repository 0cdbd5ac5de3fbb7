/*
 * Opens MerchantDetailActivity for the custom message screen's merchant when clicked.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class MerchantDetailClickListener implements View.OnClickListener {

    final ListMerchantCustomMsgActivity activity;

    MerchantDetailClickListener(ListMerchantCustomMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MerchantDetailActivity.class);
        // The merchant id is read from the activity at click time and passed as the "merchantId"
        // extra.
        intent.putExtra("merchantId", activity.merchantId);
        activity.startActivity(intent);
    }
}
