package com.torterel.neighbour.activity;

import android.view.View;

class AccountClickListener implements View.OnClickListener {

    final AccountActivity activity;

    AccountClickListener(AccountActivity activity) {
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
