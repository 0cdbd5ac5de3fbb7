package com.torterel.neighbour.activity;

import android.view.View;

class AccountClickListener2 implements View.OnClickListener {

    final AccountActivity activity;

    AccountClickListener2(AccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Any click on the bound view logs out directly, with no confirmation step.
     */
    public void onClick(View v) {
        activity.logOut();
    }
}
