/*
 * Edits one profile value: the "content" extra fills the text box, the "title" extra sets the nav
 * bar title and picks the keyboard, and SaveItemClickListener receives this activity and the
 * title.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.TopNavView;

public class EditProfileItemActivity extends Activity {

    EditText contentEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_profile_item);

        contentEdit = (EditText) findViewById(R.id.profile_item_content);
        contentEdit.setText(getIntent().getStringExtra("content"));
        TopNavView topnav = (TopNavView) findViewById(R.id.top_nav);
        topnav.setTitle(getIntent().getStringExtra("title"));
        String title = getIntent().getStringExtra("title");
        // The title extra must be present, since equals is called on it. The age and phone titles,
        // the same strings EditProfileActivity uses as keys, switch the input to the phone
        // keyboard.
        if (title.equals("年龄") || title.equals("手机号码")) {
            contentEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        Button localButton = (Button) findViewById(R.id.profile_item_modify_button);
        localButton.setOnClickListener(new SaveItemClickListener(this, title));
    }

}
