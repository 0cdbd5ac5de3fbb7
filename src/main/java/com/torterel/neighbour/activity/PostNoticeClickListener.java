/*
 * Opens the notice editor for a result. Its reply returns to ListNoticeActivity tagged with that
 * activity's requestCode constant.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class PostNoticeClickListener implements View.OnClickListener {

    final ListNoticeActivity activity;

    PostNoticeClickListener(ListNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PostNoticeActivity.class);
        activity.startActivityForResult(intent, ListNoticeActivity.requestCode);
    }
}
