/*
 * Starts a new DeleteShareTask on each click, and the task reaches PostDetailActivity through this
 * listener's activity field.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class DeletePostClickListener implements View.OnClickListener {

    final PostDetailActivity activity;

    DeletePostClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new DeleteShareTask(this).execute();
    }
}
