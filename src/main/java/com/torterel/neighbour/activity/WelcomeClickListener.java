/*
 * Click handler on the welcome screen that posts a LoginRedirectTask to run one second later on
 * the current thread's looper.
 */
package com.torterel.neighbour.activity;

import android.os.Handler;
import android.view.View;

class WelcomeClickListener implements View.OnClickListener {
    final WelcomeActivity host;

    WelcomeClickListener(WelcomeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        new Handler().postDelayed(new LoginRedirectTask(this), 1000);
    }
}
