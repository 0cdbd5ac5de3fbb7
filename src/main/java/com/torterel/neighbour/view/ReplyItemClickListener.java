/*
 * Passes the Reply bound to a tapped row to the ReplyView's replyItemListener, which must be set
 * before any click.
 */
package com.torterel.neighbour.view;

import android.view.View;

import com.torterel.neighbour.model2.Reply;

class ReplyItemClickListener implements View.OnClickListener {
    final Reply reply;
    final ReplyView replyView;

    ReplyItemClickListener(ReplyView view, Reply reply) {
        replyView = view;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        this.replyView.replyItemListener.onReplySelected(this.reply);
    }
}
