/*
 * Opens the photo selection dialog activity for a result. The choice returns to the post screen's
 * result callback under request code 3022.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.dlg.SelectPhotoDlg;

class SelectPhotoClickListener implements View.OnClickListener {

    final ListPostActivity activity;

    SelectPhotoClickListener(ListPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 弹出Dialog选择照片
        Intent intent = new Intent();
        intent.setClass(activity, SelectPhotoDlg.class);
        activity.startActivityForResult(intent, 3022);
    }
}
