/*
 * Second registration screen. It receives the phone number through the "phone" extra, reads the
 * password when done is clicked (routed by RegisterDoneClickListener), and starts RegisterTask
 * with both. Like RegisterActivity, it joins MainApplication.items.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.R;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.view.TopNavView;

/**
 * Last registration step: the password for the phone number given in the "phone" extra.
 * RegisterTask makes the account and logs it in.
 */
public class RegisterDoneActivity extends Activity {

    /**
     * Null if the starter passed no "phone" extra; submitRegistration passes it on without a
     * check.
     */
    String phone;

    final void submitRegistration() {
        // The password is not trimmed, so a password of only spaces goes through; only the exact
        // empty string is refused.
        String pwd = ((EditText) findViewById(R.id.pwd)).getText().toString();
        // LoginTask refuses an empty password, so such an account could never log in.
        if (pwd.equals("")) {
            DialogUtils.showToast(this, "密码不能为空！");
            return;
        }
        new RegisterTask(this, phone, pwd, this).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register_done);
        ((TopNavView) findViewById(R.id.top_nav)).setTitle("设置密码");
        phone = getIntent().getStringExtra("phone");
        MainApplication.items.add(this);
        Button done = (Button) findViewById(R.id.post_pub);
        done.setOnClickListener(new RegisterDoneClickListener(this));
    }
}
