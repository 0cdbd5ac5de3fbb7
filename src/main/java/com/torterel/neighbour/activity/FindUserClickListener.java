/*
 * Connects the search button on SearchUserActivity to its searchUsers method; the listener keeps
 * the activity and nothing else.
 */
package com.torterel.neighbour.activity;

import android.view.View;

/**
 * 查找用户按钮事件
 */
class FindUserClickListener implements View.OnClickListener {
    final SearchUserActivity activity;

    FindUserClickListener(SearchUserActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only forwards the click. The search itself is done by SearchUserActivity.searchUsers.
        activity.searchUsers();
    }
}
