/*
 * One-field search screen. The search button calls searchUsers through FindUserClickListener, and
 * searchUsers trims the keyword and starts UserSearchTask.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.TopNavView;

/**
 * Finds a user by phone number, email or nickname and opens the profile found.
 */
public class SearchUserActivity extends Activity {

    final void searchUsers() {
        // The keyword is trimmed but not checked, so an empty search still starts the task.
        String keyword = ((EditText) findViewById(R.id.post_keyword)).getText().toString().trim();
        new UserSearchTask(this, keyword, this).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_user);
        ((TopNavView) findViewById(R.id.top_nav)).setTitle("查找用户");
        Button search = (Button) findViewById(R.id.post_search);
        search.setOnClickListener(new FindUserClickListener(this));
    }
}
