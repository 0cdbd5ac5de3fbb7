/*
 * Forwards a click on the login button to the activity's login submission.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener{
	final LoginActivity activity;
	LoginClickListener(LoginActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.submitLogin();
	}
}
