package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.message.CustomMessage;
import com.torterel.neighbour.message.MessageStore;
import com.torterel.neighbour.image.CommonUtils;

import org.json.JSONObject;

/**
 * Opens the screen that matches the tapped entry's type after clearing its unread marks.
 */
class MainMessageItemClickListener implements AdapterView.OnItemClickListener {
    final MainMessageActivity activity;

    MainMessageItemClickListener(MainMessageActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        MessageStore message = (MessageStore) activity.messageAdapter.getItem(position);
        // The badge is hidden and the in-memory count reset before the stored flags change, so the
        // row reads as read at once.
        view.findViewById(R.id.tab_host_item_badge).setVisibility(View.INVISIBLE);
        activity.messageAdapter.markRead(message.getMsgId());
        // TYPE_4, TYPE_1, TYPE_5 and TYPE_10 clear every unread entry of that type. The other
        // types clear only the entry with this message id. A type with no branch only has its
        // badge cleared.
        if (message.getType() == MessageStore.TYPE_4) {
            MessageStore.markReadByType(MessageStore.TYPE_4);
            activity.startActivity(new Intent(activity, ListFriendRequestActivity.class));
        } else if (message.getType() == MessageStore.TYPE_1) {
            MessageStore.markReadByType(MessageStore.TYPE_1);
            activity.startActivity(new Intent(activity, ListSystemMessageActivity.class));
        } else if (message.getType() == MessageStore.TYPE_2) {
            MessageStore.markReadByTypeAndForeignId(MessageStore.TYPE_2, message.getMsgId());
            Intent intent = new Intent(activity, SendMessageActivity.class);
            // Here the foreign id is the other user's id. TYPE_6 instead takes the id and name
            // from the JSON of the linked custom message.
            intent.putExtra("fromUserId", message.getForeignId());
            intent.putExtra("fromUserName", message.getTitle());
            intent.putExtra("fromUserPicUrl", message.getPicUrl());
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_5) {
            MessageStore.markReadByType(MessageStore.TYPE_5);
            activity.startActivity(new Intent(activity, ListGroupChatMessageActivity.class));
        } else if (message.getType() == MessageStore.TYPE_3) {
            MessageStore.markReadByTypeAndForeignId(MessageStore.TYPE_3, message.getMsgId());
            Intent intent = new Intent(activity, ListMerchantMsgActivity.class);
            intent.putExtra("merchantId", message.getForeignId());
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_6) {
            MessageStore.markReadByTypeAndForeignId(MessageStore.TYPE_6, message.getMsgId());
            Intent intent = new Intent(activity, SendMessageActivity.class);
            JSONObject jsonObject = CommonUtils.parseJsonObject(
                    CustomMessage.findById(message.getForeignId()).getContent());
            // A missing "userId" gives 0 and a missing "userName" gives "", per optInt and
            // optString.
            intent.putExtra("fromUserId", jsonObject.optInt("userId"));
            intent.putExtra("fromUserName", jsonObject.optString("userName"));
            intent.putExtra("fromUserPicUrl", message.getPicUrl());
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_7) {
            MessageStore.markReadByTypeAndForeignId(MessageStore.TYPE_7, message.getMsgId());
            Intent intent = new Intent(activity, ListMerchantCustomMsgActivity.class);
            intent.putExtra("merchantId", message.getForeignId());
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_8) {
            MessageStore.markReadByTypeAndForeignId(MessageStore.TYPE_8, message.getMsgId());
            Intent intent = new Intent(activity, ListCustomNormalMsgActivity.class);
            intent.putExtra("msgId", message.getForeignId());
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_9) {
            MessageStore.markReadByTypeAndForeignId(MessageStore.TYPE_9, message.getMsgId());
            Intent intent = new Intent(activity, GoodsDetailActivity.class);
            JSONObject jsonObject = CommonUtils.parseJsonObject(
                    CustomMessage.findById(message.getForeignId()).getContent());
            // A missing "goodId" key yields 0 from optInt.
            intent.putExtra("goodId", jsonObject.optInt("goodId"));
            activity.startActivity(intent);
        } else if (message.getType() == MessageStore.TYPE_10) {
            MessageStore.markReadByType(MessageStore.TYPE_10);
            Intent intent = new Intent(activity, MachineChatActivity.class);
            activity.startActivity(intent);
        }
    }
}
