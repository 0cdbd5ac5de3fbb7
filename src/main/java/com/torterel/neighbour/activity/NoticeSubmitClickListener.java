package com.torterel.neighbour.activity;

import android.view.View;

class NoticeSubmitClickListener implements View.OnClickListener {

    final PostNoticeActivity activity;

    NoticeSubmitClickListener(PostNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Hands the submit click to the activity's submit.
        activity.submit();
    }
}
