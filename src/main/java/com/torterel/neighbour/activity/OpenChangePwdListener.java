/*
 * Click listener that forwards every click on its view to AccountActivity.openChangePassword,
 * whichever view was clicked.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class OpenChangePwdListener implements View.OnClickListener {

    final AccountActivity activity;

    OpenChangePwdListener(AccountActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {

        activity.openChangePassword();
    }
}
