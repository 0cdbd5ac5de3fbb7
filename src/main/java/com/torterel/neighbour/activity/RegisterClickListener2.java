package com.torterel.neighbour.activity;

import android.view.View;

class RegisterClickListener2 implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener2(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Hands the click to the activity's validatePhone.
        activity.validatePhone();
    }
}
