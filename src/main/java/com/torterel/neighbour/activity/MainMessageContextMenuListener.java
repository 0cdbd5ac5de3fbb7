/*
 * Builds the long-press menu for a row of the main message list, finding the row's message in the
 * activity's adapter by position. Each message type gets one item whose id encodes the action:
 * Menu.FIRST clears system messages, +1 deletes a chat, +2 deletes all friend requests, +3 clears
 * group or robot chat, and +4 deletes any other message.
 */
package com.torterel.neighbour.activity;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.torterel.neighbour.message.MessageStore;

class MainMessageContextMenuListener implements
        View.OnCreateContextMenuListener {
    final MainMessageActivity activity;

    MainMessageContextMenuListener(MainMessageActivity activity) {
        this.activity = activity;
    }

    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo info) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) info;
        // The menu info is cast to AdapterContextMenuInfo, whose position indexes the same adapter
        // list the row was drawn from.
        MessageStore message = (MessageStore) activity.messageAdapter.getItem(menuInfo.position);
        if (message.getType() == MessageStore.TYPE_SYSTEM) {
            menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "清空系统消息");
        } else if (message.getType() == MessageStore.TYPE_CHAT) {
            menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, "删除对话");
        } else if (message.getType() == MessageStore.TYPE_FRIEND_REQUEST) {
            menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, "删除所有好友请求");
        } else if (message.getType() == MessageStore.TYPE_GROUP_CHAT
                || message.getType() == MessageStore.TYPE_ROBOT_CHAT) {
            menu.add(Menu.NONE, Menu.FIRST + 3, Menu.NONE, "清空消息");
        } else {
            menu.add(Menu.NONE, Menu.FIRST + 4, Menu.NONE, "删除消息");
        }
        menu.setHeaderTitle(message.getTitle());
    }
}
