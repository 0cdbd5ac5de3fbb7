/*
 * Builds the long-press menu for a message row, choosing one action by the message's type and
 * titling the menu with the message title. The message is found through the activity's msgAdapter
 * at the pressed position.
 */
package com.torterel.neighbour.activity;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.torterel.neighbour.message.MessageStore;

class MessageContextMenuListener implements View.OnCreateContextMenuListener {

    final ListSpecificMsgActivity activity;

    MessageContextMenuListener(ListSpecificMsgActivity aActivity){
        activity = aActivity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // menuInfo is cast to the adapter form, which holds only for menus opened on AdapterView
        // rows.
        MessageStore message = (MessageStore) activity.msgAdapter.getItem(info.position);

        // Each type gets its own item id, from Menu.FIRST to Menu.FIRST + 4. Group chat and
        // merchant share a label but keep distinct ids, so the selection can still tell them
        // apart. A type outside these five adds no item, but the header is still set.
        if (message.getType() == MessageStore.TYPE_SYSTEM) {
            menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "清空系统消息");
        } else if (message.getType() == MessageStore.TYPE_CHAT) {
            menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, "删除对话");
        } else if (message.getType() == MessageStore.TYPE_FRIEND_REQUEST) {
            menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, "删除所有好友请求");
        } else if (message.getType() == MessageStore.TYPE_GROUP_CHAT) {
            menu.add(Menu.NONE, Menu.FIRST + 3, Menu.NONE, "清空消息");
        } else if (message.getType() == MessageStore.TYPE_MERCHANT) {
            menu.add(Menu.NONE, Menu.FIRST + 4, Menu.NONE, "清空消息");
        }
        menu.setHeaderTitle(message.getTitle());

    }

}
