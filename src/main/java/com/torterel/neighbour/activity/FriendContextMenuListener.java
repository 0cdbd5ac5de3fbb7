/*
 * Builds the long-press menu for a friend row. The header shows the friend's name, a single
 * blacklist entry is added, and the pressed friend's id is stored on the activity for the action
 * that follows.
 */
package com.torterel.neighbour.activity;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.torterel.neighbour.model2.UserInfo;

/**
 * 长按好友弹出菜单
 */
class FriendContextMenuListener implements View.OnCreateContextMenuListener {
    ListFriendActivity activity;
    FriendContextMenuListener(ListFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        // info.position is the pressed row and is used directly as an index into activity.adapter.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        UserInfo user = (UserInfo) activity.adapter
                .getItem(info.position);
        menu.add(0, 1, 0, "加入黑名单");
        menu.setHeaderTitle(user.getName());
        // The user id, not the list position, goes in selectedUserId. AddBlacklistTask sends it as
        // the blacklist target.
        activity.selectedUserId = user.getUserId();
    }
}
