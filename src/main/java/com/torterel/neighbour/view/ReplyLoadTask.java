/*
 * Fetches one page of replies for a type and target id off the UI thread. Then, on the UI thread,
 * it hides the loading circle, sorts the page by order and appends it to the ReplyView.
 */
package com.torterel.neighbour.view;

import android.os.AsyncTask;
import android.view.View;

import com.torterel.neighbour.api2.ReplyApi;
import com.torterel.neighbour.model2.Reply;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
class ReplyLoadTask extends AsyncTask<Void, Void, List<Reply>> {
    final int type;
    final int targetId;
    final ReplyView replyView;
    final int page;

    ReplyLoadTask(ReplyView view, int type, int targetId, int page) {
        this.replyView = view;
        this.type = type;
        this.targetId = targetId;
        this.page = page;
    }

    List<Reply> loadReplies(Void... params) {
        return ReplyApi.fetchReplies(this.type, this.targetId, this.page);
    }

    void showReplies(List<Reply> replies) {
        this.replyView.loadingCircle.setVisibility(View.GONE);
        // A null result adds nothing and leaves showMoreView as it was.
        if (replies != null) {
            this.replyView.showMoreView.setText("载入更多");
            // A page of fewer than 10 replies hides the load-more view, so no further page can be
            // asked for from it.
            if (replies.size() < 10) {
                this.replyView.showMoreView.setVisibility(View.GONE);
            }
            Collections.sort(replies, new ReplyComparator(this));
            this.replyView.addReplies(replies);
        }
    }

    @Override
    protected List<Reply> doInBackground(final Void... params) {
        return loadReplies(params);
    }

    @Override
    protected void onPostExecute(List<Reply> result) {
        showReplies(result);
    }
}
