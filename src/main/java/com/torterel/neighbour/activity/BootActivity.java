/*
 * Shows the boot layout without a title bar and posts BootRedirectTask on a Handler made in
 * onCreate, so the task runs on the main thread.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.torterel.neighbour.R;

/**
 * Launcher screen. It shows the splash, then BootRedirectTask opens the welcome pages on a first
 * start, or the login, zone choice or home screen, and closes this one.
 */
public class BootActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.boot);
        // 1000 ms, so the splash stays up for at least one second.
        new Handler().postDelayed(new BootRedirectTask(this), 1000);
    }
}
