/*
 * Click handler for the lucky button on a merchant message row.
 */
package com.torterel.neighbour.activity;

import android.view.View;

import com.torterel.neighbour.message.MerchantMessageTable;

class ShakeLuckyClickListener implements View.OnClickListener {

    final MerchantMessageAdapter adapter;

    final MerchantMessageTable message;

    ShakeLuckyClickListener(MerchantMessageAdapter adapter, MerchantMessageTable message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // Passes the message bound when the listener was made to the activity's openMessage, so
        // each row opens its own message.
        adapter.activity.openMessage(message);
    }
}
