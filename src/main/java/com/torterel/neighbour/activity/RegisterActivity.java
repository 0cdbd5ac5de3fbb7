/*
 * Collects a phone number and checks its format locally, and only then starts PhoneCheckTask for
 * the server check. A click on the next button reaches validatePhone through
 * RegisterNextClickListener. The activity joins the shared MainApplication.items list, like
 * RegisterDoneActivity, so one later step can close both screens.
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
 * First registration step: the phone number. PhoneCheckTask checks that it is still free and
 * opens RegisterDoneActivity for the password.
 */
public class RegisterActivity extends Activity {

    /**
     * Only an 11-digit number goes on, the form LoginTask takes for a phone number.
     */
    final void validatePhone() {
        // Surrounding whitespace is trimmed before the check, so " 12345678901 " passes as
        // 12345678901.
        String phone = ((EditText) findViewById(R.id.post_phone)).getText().toString().trim();
        // matches needs the whole string to fit, so ten digits, twelve digits or any letter fail.
        if (!phone.matches("[0-9]{11}")) {
            DialogUtils.showToast(this, "请输入11位手机号码！");
            return;
        }
        new PhoneCheckTask(this, phone, this).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register);
        ((TopNavView) findViewById(R.id.top_nav)).setTitle("注册");
        // RegisterTask finishes the activities in this list once the account is made.
        MainApplication.items.add(this);
        Button next = (Button) findViewById(R.id.post_pub);
        next.setOnClickListener(new RegisterNextClickListener(this));
    }
}
