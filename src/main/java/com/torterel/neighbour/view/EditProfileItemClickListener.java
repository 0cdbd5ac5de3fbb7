/*
 * Opens the editor screen for one profile field when its row is tapped, passing the row's current
 * text as "content" and its label as "title", and waits for the edited value as an activity
 * result. The context given must be an Activity, since the launch goes through
 * startActivityForResult with REQUEST_EDIT_ITEM.
 */
package com.torterel.neighbour.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.activity.EditProfileActivity;
import com.torterel.neighbour.activity.EditProfileItemActivity;

class EditProfileItemClickListener implements View.OnClickListener {
    final EditProfileItemView editProfileItemView;
    final Context context;

    EditProfileItemClickListener(EditProfileItemView view, Context context) {
        this.editProfileItemView = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.context, EditProfileItemActivity.class);
        intent.putExtra("content", this.editProfileItemView.contentView.getText().toString());
        intent.putExtra("title", this.editProfileItemView.nameView.getText().toString());
        ((Activity) this.context).startActivityForResult(intent, EditProfileActivity.REQUEST_EDIT_ITEM);

    }
}
