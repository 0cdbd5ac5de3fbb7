/*
 * Requests the next page of replies when the load-more view is tapped and shows a loading text in
 * the meantime.
 */
package com.torterel.neighbour.view;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final ReplyView replyView;

    LoadMoreClickListener(ReplyView view) {
        replyView = view;
    }

    @Override
    public void onClick(View v) {
        this.replyView.showMoreView.setText("正在载入...");
        // The pre-increment stores the new page number before it is passed on, so replyPage 1
        // loads page 2 and stays at 2.
        this.replyView.loadReplies(this.replyView.replyType, this.replyView.replyTargetId,
                ++(this.replyView.replyPage));
    }
}
