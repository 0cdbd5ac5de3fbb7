/*
 * Handles a tap on a row of the main message list. It hides the row's badge, zeroes the unread
 * count in the adapter's copy of the message, and marks stored messages read. It then opens the
 * screen for that message type. Chat types open SendMessageActivity with the other user's id, name
 * and picture. Merchant, custom notice and goods-reply types pass either the message's foreign id
 * or an id read from a linked custom message's JSON.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.message.CustomMessage;
import com.torterel.neighbour.message.MessageStore;
import com.torterel.neighbour.image.CommonUtils;

import org.json.JSONObject;

class MainMessageItemClickListener implements AdapterView.OnItemClickListener {
    final MainMessageActivity activity;

    MainMessageItemClickListener(MainMessageActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        MessageStore message = (MessageStore) activity.messageAdapter.getItem(position);
        // Hiding the badge on the tapped view and calling markRead keep the visible row and the
        // adapter data in step. A later redraw of this row then shows no badge either.
        view.findViewById(R.id.tab_host_item_badge).setVisibility(View.INVISIBLE);
        activity.messageAdapter.markRead(message.getMsgId());
        // TYPE_FRIEND_REQUEST, TYPE_SYSTEM, TYPE_GROUP_CHAT and TYPE_ROBOT_CHAT clear every unread entry of that type. The other
        // types clear only the entry with this message id. A type with no branch only has its
        // badge cleared.
        if (message.getType() == MessageStore.TYPE_FRIEND_REQUEST) {
            MessageStore.markReadByType(MessageStore.TYPE_FRIEND_REQUEST);
            activity.startActivity(new Intent(activity, ListFriendRequestActivity.class));
        } else if (message.getType() == MessageStore.TYPE_SYSTEM) {
            MessageStore.markReadByType(MessageStore.TYPE_SYSTEM);
            activity.startActivity(new Intent(activity, ListSystemMessageActivity.class));
        } else if (message.getType() == MessageStore.TYPE_CHAT) {
            MessageStore.markReadByTypeAndId(MessageStore.TYPE_CHAT, message.getMsgId());
            Intent intent = new Intent(activity, SendMessageActivity.class);
            // Here the foreign id is the other user's id. TYPE_FRIEND_ACCEPTED instead takes the id and name
            // from the JSON of the linked custom message.
            intent.putExtra("fromUserId", message.getForeignId());
            intent.putExtra("fromUserName", message.getTitle());
            intent.putExtra("fromUserPicUrl", message.getPicUrl());
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_GROUP_CHAT) {
            MessageStore.markReadByType(MessageStore.TYPE_GROUP_CHAT);
            activity.startActivity(new Intent(activity, ListGroupChatMessageActivity.class));
        } else if (message.getType() == MessageStore.TYPE_MERCHANT) {
            MessageStore.markReadByTypeAndId(MessageStore.TYPE_MERCHANT, message.getMsgId());
            Intent intent = new Intent(activity, ListMerchantMsgActivity.class);
            // For merchant entries the foreign id is the merchant id that ListMerchantMsgActivity
            // receives.
            intent.putExtra("merchantId", message.getForeignId());
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_FRIEND_ACCEPTED) {
            MessageStore.markReadByTypeAndId(MessageStore.TYPE_FRIEND_ACCEPTED, message.getMsgId());
            Intent intent = new Intent(activity, SendMessageActivity.class);
            // Here the foreign id points to a custom message, whose content is parsed as JSON.
            // optInt and optString yield 0 or an empty string when a key is absent.
            JSONObject jsonObject = CommonUtils.parseJsonObject(
                    CustomMessage.findById(message.getForeignId()).getContent());
            intent.putExtra("fromUserId", jsonObject.optInt("userId"));
            intent.putExtra("fromUserName", jsonObject.optString("userName"));
            intent.putExtra("fromUserPicUrl", message.getPicUrl());
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_MERCHANT_CUSTOM) {
            MessageStore.markReadByTypeAndId(MessageStore.TYPE_MERCHANT_CUSTOM, message.getMsgId());
            Intent intent = new Intent(activity, ListMerchantCustomMsgActivity.class);
            intent.putExtra("merchantId", message.getForeignId());
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_CUSTOM_NOTICE) {
            MessageStore.markReadByTypeAndId(MessageStore.TYPE_CUSTOM_NOTICE, message.getMsgId());
            Intent intent = new Intent(activity, ListCustomNormalMsgActivity.class);
            // For custom notices the foreign id is forwarded under "msgId", not the entry's own
            // message id.
            intent.putExtra("msgId", message.getForeignId());
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_GOODS_REPLY) {
            MessageStore.markReadByTypeAndId(MessageStore.TYPE_GOODS_REPLY, message.getMsgId());
            Intent intent = new Intent(activity, GoodsDetailActivity.class);
            JSONObject jsonObject = CommonUtils.parseJsonObject(
                    CustomMessage.findById(message.getForeignId()).getContent());
            // A goods reply also points to a custom message. Its "goodId" field, 0 if missing,
            // names the goods item to open.
            intent.putExtra("goodId", jsonObject.optInt("goodId"));
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_ROBOT_CHAT) {
            MessageStore.markReadByType(MessageStore.TYPE_ROBOT_CHAT);
            // Robot chat opens MachineChatActivity with no extras.
            Intent intent = new Intent(activity, MachineChatActivity.class);
            activity.startActivity(intent);
        }
    }
}
