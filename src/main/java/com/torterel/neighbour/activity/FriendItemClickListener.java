/*
 * Opens the profile of the tapped friend. The row's UserInfo is taken from activity.adapter by
 * position, and its user id is passed to UserProfileActivity as the "userId" extra.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torterel.neighbour.model2.UserInfo;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    ListFriendActivity activity;
    FriendItemClickListener(ListFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfo info = (UserInfo) activity.adapter.getItem(position);
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("userId", info.getUserId());
        activity.startActivity(intent);
    }
}
