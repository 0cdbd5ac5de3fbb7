/*
 * Opens SelectPhotoDlg for a result with request code 3022, so the choice returns to the hosting
 * activity's onActivityResult. The AddPhotoView's context must be an Activity.
 */
package com.torterel.neighbour.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.dlg.SelectPhotoDlg;

class SelectPhotoClickListener implements View.OnClickListener {
    final AddPhotoView photoView;

    SelectPhotoClickListener(AddPhotoView view) {
        photoView = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.photoView.getContext(),
                SelectPhotoDlg.class);
        ((Activity) photoView.getContext()).startActivityForResult(intent,
                3022);
    }
}
