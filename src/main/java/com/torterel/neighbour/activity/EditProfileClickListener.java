/*
 * Click handler that opens the profile editor from the activity held by the profile task, without
 * asking for a result.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class EditProfileClickListener implements View.OnClickListener {
    final ShowProfileTask host;

    EditProfileClickListener(ShowProfileTask host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.startActivity(new Intent(host.activity, EditProfileActivity.class));
    }
}
