/*
 * Click listener for the register screen's next button; all checking and the network call happen
 * in RegisterActivity.validatePhone.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class RegisterNextClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterNextClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Hands the click to the activity's validatePhone.
        activity.validatePhone();
    }
}
