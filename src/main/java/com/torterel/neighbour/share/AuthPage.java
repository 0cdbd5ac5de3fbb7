/*
 * A plain activity with no title bar: it inflates the auth_page layout and only sets the title of
 * its top navigation bar.
 */
package com.torterel.neighbour.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.TopNavView;

/**
 * The third-party accounts the user can bind for sharing. The sharing SDK here offers none, so
 * the page only says so.
 */
public class AuthPage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.auth_page);
        ((TopNavView) findViewById(R.id.top_nav)).setTitle("第三方账户绑定");
    }
}
