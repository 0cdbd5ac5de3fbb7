/*
 * Turns a click on the shop screen's favourite button into a CancelShopFavoriteTask, which reads
 * its activity and button from this listener.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.Button;

class CancelShopFavoriteClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;
    final Button button;
    
    CancelShopFavoriteClickListener(ShopDetailActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }
    
    @Override
    public void onClick(View v) {
        // Each click starts a new task, passing this listener, which holds the activity and
        // button.
        new CancelShopFavoriteTask(this).execute();
    }
}
