/*
 * Click listener on the item editor. It packs the result and finishes the editor, so the caller
 * receives it in onActivityResult.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

/**
 * Returns the edited text as "content" with the row's "title", result code 1, to
 * EditProfileActivity.
 */
class SaveItemClickListener implements View.OnClickListener {

    final EditProfileItemActivity activity;
    final String title;

    SaveItemClickListener(EditProfileItemActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The text is sent as typed, untrimmed; title tells the receiver which profile row the
        // text belongs to.
        intent.putExtra("content", activity.contentEdit.getText().toString());
        intent.putExtra("title", title);
        activity.setResult(1, intent);
        activity.finish();
    }
}
