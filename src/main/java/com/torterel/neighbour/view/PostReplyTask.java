/*
 * Sends the reply typed in a PostReplyView off the UI thread and applies the outcome on it. The
 * background step fills the view's shared reply object with the text and a seconds timestamp, then
 * calls ReplyApi.editReply or sendReply. The UI step then clears the input, adds the reply to
 * replyListView if there is one, reports it through updateAfterPostMessage and resets the
 * replied-to fields. PostReplyClickListener starts it once its input checks pass.
 */
package com.torterel.neighbour.view;

import android.os.AsyncTask;
import android.os.Bundle;

import com.torterel.neighbour.api2.ReplyApi;
import com.torterel.neighbour.image.DialogUtils;

@SuppressWarnings("unchecked")
class PostReplyTask extends AsyncTask<Void, Void, Boolean> {
    final PostReplyClickListener clickListener;

    PostReplyTask(PostReplyClickListener listener) {
        this.clickListener = listener;
    }

    protected Boolean postReply(Void... params) {
        boolean result;
        // The view's single reply object is filled in place, and this same object is what the list
        // and the message receive afterwards.
        this.clickListener.postReplyView.reply.setContent(this.clickListener.postReplyView
                .contentEditText.getText().toString());
        // The timestamp is seconds since the epoch, truncated, so 12,345 ms becomes 12.
        this.clickListener.postReplyView.reply.setTime((int) (System.currentTimeMillis() / 1000));
        // With getResultId set, the edit call's returned id is kept in resultId, and the post
        // counts as succeeded.
        if (this.clickListener.postReplyView.getResultId) {
            this.clickListener.postReplyView.resultId = ReplyApi.editReply(
                    this.clickListener.postReplyView.reply.getThreadId(),
                    this.clickListener.postReplyView.reply.getTime(),
                    this.clickListener.postReplyView.reply.getRepliedId(),
                    this.clickListener.postReplyView.reply.getOwnerId(),
                    this.clickListener.postReplyView.reply.getUser(),
                    this.clickListener.postReplyView.reply.getContent());
            result = true;
        } else {
            // Here the server's boolean decides success, and resultId keeps whatever value it had.
            result = ReplyApi.sendReply(clickListener.postReplyView.reply.getThreadId(),
                    clickListener.postReplyView.reply.getTime(),
                    clickListener.postReplyView.reply.getRepliedId(),
                    clickListener.postReplyView.reply.getOwnerId(),
                    clickListener.postReplyView.reply.getUser(),
                    clickListener.postReplyView.reply.getContent());
        }
        return result;
    }

    protected void onPostResult(Boolean result) {
        if (result) {
            // Success clears the input and its hint, so the next reply starts empty.
            this.clickListener.postReplyView.contentEditText.setText("");
            this.clickListener.postReplyView.setContentHint("");

            if (this.clickListener.postReplyView.replyListView != null) {
                this.clickListener.postReplyView.replyListView
                        .addReply(this.clickListener.postReplyView.reply);
            }
            // The message carries the sent reply's user name, content, resultId and replied-to
            // fields, and is handed to its Handler through sendToTarget.
            if (clickListener.postReplyView.updateAfterPostMessage != null) {
                Bundle data = new Bundle();
                data.putString("name", clickListener.postReplyView.reply.getUser().getName());
                data.putString("content", clickListener.postReplyView.reply.getContent());
                data.putInt("resultId", clickListener.postReplyView.resultId);
                data.putInt("repliedUserId", clickListener.postReplyView.reply.getRepliedUserId());
                data.putString("repliedUserName", clickListener.postReplyView.reply
                        .getRepliedUserName());
                data.putInt("repliedId", clickListener.postReplyView.reply.getRepliedId());
                clickListener.postReplyView.updateAfterPostMessage.setData(data);
                clickListener.postReplyView.updateAfterPostMessage.sendToTarget();
            }
            // The replied-to fields are cleared after reporting, so the next reply from this view
            // is not addressed to the same target.
            clickListener.postReplyView.reply.setRepliedUserId(0);
            clickListener.postReplyView.reply.setRepliedId(0);
            clickListener.postReplyView.reply.setRepliedUserName(null);
        } else {
            // On failure the typed text stays in place for another try.
            DialogUtils.showToast(clickListener.postReplyView.getContext(), "发表失败，请稍候再试");
        }
    }

    @Override
    protected Boolean doInBackground(final Void... params) {
        return postReply(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onPostResult(result);
    }
}
