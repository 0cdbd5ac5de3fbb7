/*
 * Click handler that hands the password change over to the host activity's submitPassword method.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class ChangePwdClickListener implements View.OnClickListener {
    final ChangePwdActivity host;

    ChangePwdClickListener(ChangePwdActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.submitPassword();
    }
}
