/*
 * Opens UserProfileActivity for the user of a reply, passing getUserId() as the "userId" extra. It
 * uses startActivity on the ReplyView's context, so no result comes back.
 */
package com.torterel.neighbour.view;

import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.activity.UserProfileActivity;
import com.torterel.neighbour.model2.Reply;

class UserProfileClickListener implements View.OnClickListener {
    final Reply reply;
    final ReplyView replyView;

    UserProfileClickListener(ReplyView view, Reply reply) {
        this.replyView = view;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.replyView.getContext(), UserProfileActivity.class);
        intent.putExtra("userId", this.reply.getUserId());
        this.replyView.getContext().startActivity(intent);
    }
}
