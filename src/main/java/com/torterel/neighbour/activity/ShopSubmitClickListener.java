package com.torterel.neighbour.activity;

import android.view.View;

class ShopSubmitClickListener implements View.OnClickListener {

    final NewShopActivity activity;

    ShopSubmitClickListener(NewShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Hands the submit click to the activity's submit.
        activity.submit();
    }
}
