/*
 * Click handler that asks the profile editor to save the profile through its saveProfile method.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class SaveProfileClickListener implements View.OnClickListener {
    final EditProfileActivity host;

    SaveProfileClickListener(EditProfileActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.saveProfile();
    }
}
