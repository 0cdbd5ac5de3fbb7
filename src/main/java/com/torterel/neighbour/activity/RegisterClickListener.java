/*
 * Opens the registration screen when the register button is clicked, without finishing the login
 * screen.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}
}
