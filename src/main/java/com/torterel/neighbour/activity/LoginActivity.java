/*
 * Collects a username and password and lets the login button's listener, which receives this
 * activity, call submitLogin. That method reads both fields at call time and starts a LoginTask,
 * passing this activity twice. A registration link is bound to RegisterClickListener.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.R;

public class LoginActivity extends Activity {
	
	final void submitLogin(){
		String username = ((EditText)findViewById(R.id.username)).getText().toString();
		String pwd = ((EditText)findViewById(R.id.pwd)).getText().toString();
		new LoginTask(this, username, pwd, this).execute(new Void[0]);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		// The activity registers itself in the static MainApplication.items collection.
		MainApplication.items.add(this);
		Button submit = (Button) findViewById(R.id.post_login);
		submit.setOnClickListener(new LoginClickListener(this));

		TextView regLink = (TextView) findViewById(R.id.to_register);
		regLink.setOnClickListener(new RegisterClickListener(this));
	}

}
