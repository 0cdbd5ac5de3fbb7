/*
 * Handles taps on message rows, opening the screen for that message's type. For each known type it
 * first hides the row's badge and marks messages read, then starts the matching activity. Taps on
 * rows of any other type do nothing.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.message.MessageStore;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final ListSpecificMsgActivity activity;

    MessageItemClickListener(ListSpecificMsgActivity aActivity){
        activity = aActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position,
                            long id) {

        MessageStore message = (MessageStore) activity.msgAdapter.getItem(position);
        // The badge is hidden on the tapped row view itself, so the change shows at once without
        // rebinding the adapter.
        if (message.getType() == MessageStore.TYPE_FRIEND_REQUEST) {
            convertView.findViewById(R.id.tab_host_item_badge).setVisibility(View.INVISIBLE);
            // Friend requests, system messages and group chat are marked read for the whole type,
            // since each opens a list of all such messages.
            MessageStore.markReadByType(MessageStore.TYPE_FRIEND_REQUEST);

            Intent intent = new Intent(activity, ListFriendRequestActivity.class);
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_SYSTEM) {
            convertView.findViewById(R.id.tab_host_item_badge).setVisibility(View.INVISIBLE);
            MessageStore.markReadByType(MessageStore.TYPE_SYSTEM);

            Intent intent = new Intent(activity, ListSystemMessageActivity.class);
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_CHAT) {
            convertView.findViewById(R.id.tab_host_item_badge).setVisibility(View.INVISIBLE);
            // Chat and merchant rows mark only this message's id read, so other conversations keep
            // their unread state.
            MessageStore.markReadByTypeAndId(MessageStore.TYPE_CHAT, message.getMsgId());

            Intent intent = new Intent(activity, SendMessageActivity.class);
            // The chat screen gets the other party's id, name and picture from the stored message,
            // so it can open without another lookup.
            intent.putExtra("fromUserId", message.getForeignId());
            intent.putExtra("fromUserName", message.getTitle());
            intent.putExtra("fromUserPicUrl", message.getPicUrl());
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_GROUP_CHAT) {
            convertView.findViewById(R.id.tab_host_item_badge).setVisibility(View.INVISIBLE);
            MessageStore.markReadByType(MessageStore.TYPE_GROUP_CHAT);

            Intent intent = new Intent(activity, ListGroupChatMessageActivity.class);
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_MERCHANT) {
            convertView.findViewById(R.id.tab_host_item_badge).setVisibility(View.INVISIBLE);
            MessageStore.markReadByTypeAndId(MessageStore.TYPE_MERCHANT, message.getMsgId());

            Intent intent = new Intent(activity, ListMerchantMsgActivity.class);
            intent.putExtra("merchantId", message.getForeignId());
            activity.startActivity(intent);
        }
    }
}
