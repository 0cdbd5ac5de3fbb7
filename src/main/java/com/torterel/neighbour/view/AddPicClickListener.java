/*
 * A tap on the add-picture button starts SelectPhotoDlg for a result; the listener only launches
 * it and does not touch the reply box.
 */
package com.torterel.neighbour.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.dlg.SelectPhotoDlg;

/**
 * Opens the photo dialog for the reply box. The picked photo comes back to the activity under
 * request code 3022, which must pass it on to the box's onActivityResult to be sent.
 */
class AddPicClickListener implements View.OnClickListener {
    final PostReplyViewWithEmotion postReplyView;

    AddPicClickListener(PostReplyViewWithEmotion view) {
        this.postReplyView = view;
    }

    @Override
    public void onClick(View v) {
        // The cast below requires the reply view to have been created with an Activity context.
        Intent intent = new Intent(postReplyView.getContext(), SelectPhotoDlg.class);
        ((Activity) postReplyView.getContext()).startActivityForResult(intent, 3022);
    }
}
