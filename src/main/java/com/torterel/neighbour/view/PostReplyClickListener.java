/*
 * Checks the reply text in a PostReplyView and, if it passes, starts a PostReplyTask to send it.
 * Blank text and text longer than maxWords each show a toast and stop there. Before sending, the
 * view may be hidden and the keyboard is closed.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.view.View;

import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.DialogUtils;

class PostReplyClickListener implements View.OnClickListener {
    final PostReplyView postReplyView;
    final Context context;

    PostReplyClickListener(PostReplyView view, Context context) {
        this.postReplyView = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String content = this.postReplyView.contentEditText.getText().toString();
        if (DateStringUtils.isBlank(content)) {
            DialogUtils.showToast(this.context, "请输入回复内容");
            return;
        }
        // A maxWords of zero or less means no limit. With 140, a 141-character reply is refused.
        if ((this.postReplyView.maxWords > 0)
                && (content.length() > this.postReplyView.maxWords)) {
            DialogUtils.showToast(this.context, "不能超过" + this.postReplyView.maxWords
                    + "个字符");
            return;
        }
        if (this.postReplyView.isHideAfterPost()) {
            this.postReplyView.setVisibility(View.INVISIBLE);
        }
        CommonUtils.hideKeyboard(this.context);
        new PostReplyTask(this).execute();
    }
}
