/*
 * Click listener that forwards every click on its view to AccountActivity.logOut.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class LogOutClickListener implements View.OnClickListener {

    final AccountActivity activity;

    LogOutClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Any click on the bound view logs out directly, with no confirmation step.
     */
    public void onClick(View v) {
        activity.logOut();
    }
}
