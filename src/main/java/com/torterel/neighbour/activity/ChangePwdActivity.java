/*
 * Collects the old password and a new password typed twice, checks that the two new entries match,
 * and only then runs ChangePwdTask. The submit button is wired to ChangePwdClickListener, which is
 * given this activity.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.view.TopNavView;

public class ChangePwdActivity extends Activity {

    final void submitPassword() {
        EditText oldpwd_text = (EditText) findViewById(R.id.origin_pwd);
        EditText newPwd_text = (EditText) findViewById(R.id.new_pwd);
        EditText newPwd1_text = (EditText) findViewById(R.id.new_pwd1);


        String pwd = newPwd_text.getText().toString();
        String pwd1 = newPwd1_text.getText().toString();
        // The match uses exact String.equals, so "abc" and "abc " differ and show the toast, while
        // two empty fields count as equal and still start the task.
        if (!pwd.equals(pwd1)) {
            String msg = "新的密码和确认密码不一致";
            DialogUtils.showToast(this, msg);
        } else {
            // The task gets the EditText views themselves rather than their text, and runs with
            // this activity as its one parameter; the old password is not checked here.
            ChangePwdTask task = new ChangePwdTask(this, oldpwd_text, newPwd_text);
            task.execute(new Activity[]{this});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_pwd);
        TopNavView topnav = (TopNavView) findViewById(R.id.top_nav);
        topnav.setTitle("更改密码");
        Button localButton = (Button) findViewById(R.id.chaneg_pwd_button);
        localButton.setOnClickListener(new ChangePwdClickListener(this));
    }


}
