/*
 * Lets the user pick a new head picture through an AddPhotoView limited to one photo, passes every
 * activity result to that view, and starts UploadHeadPicTask when uploadHeadPic is called. The
 * button is wired to HeadPicClickListener, which is given this activity.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.AddPhotoView;
import com.torterel.neighbour.view.TopNavView;

public class ChangeHeadPicActivity extends Activity {

    AddPhotoView photoView;

    String headPicUrl;


    final void uploadHeadPic() {
        UploadHeadPicTask task = new UploadHeadPicTask(this);
        task.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every requestCode and resultCode, cancels included, is passed on unfiltered to the
        // cmp_add_photo view, the same view onCreate stored in photoView.
        AddPhotoView photoView = (AddPhotoView) findViewById(R.id.cmp_add_photo);
        photoView.handlePhotoResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_user_head_pic);
        Button localButton = (Button) findViewById(R.id.change_user_head_pic);
        localButton.setOnClickListener(new HeadPicClickListener(this));
        TopNavView topnav = (TopNavView) findViewById(R.id.top_nav);
        topnav.setTitle("更换头像");
        photoView = (AddPhotoView) findViewById(R.id.cmp_add_photo);
        // The limit of one photo is applied right after the lookup, before the user can interact
        // with the view.
        photoView.setMaxPhotoCount(1);
    }


}
