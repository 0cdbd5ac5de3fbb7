/*
 * Opens the detail page of the post a reminder row refers to, using the adapter's activity as the
 * context.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class RemindItemClickListener implements View.OnClickListener {

    final RemindMsgAdapter adapter;
    final int postId;

    RemindItemClickListener(RemindMsgAdapter aAdapter, int aPostId){
         adapter = aAdapter;
         postId = aPostId;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PostDetailActivity.class);
        // postId is fixed when the listener is built for a row; a missing "postId" in the reminder
        // JSON arrives here as 0.
        intent.putExtra("postId", postId);
        adapter.activity.startActivity(intent);
    }

}
