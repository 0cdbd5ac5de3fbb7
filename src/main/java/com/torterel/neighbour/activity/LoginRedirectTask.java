/*
 * Runnable posted by the welcome click handler that opens the login screen and finishes the
 * welcome activity, which removes it from the back stack.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

class LoginRedirectTask implements Runnable {
    final WelcomeClickListener host;

    LoginRedirectTask(WelcomeClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.host.startActivity(new Intent(host.host, LoginActivity.class));
        host.host.finish();
    }
}
