/*
 * Runs after a new group chat broadcast. It syncs group messages, loads those after the activity's
 * last known id and shows them. It then clears the new-message flag on group chat rows in the
 * local message store and cancels the app notification.
 */
package com.torterel.neighbour.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.torterel.neighbour.Constants;
import com.torterel.neighbour.DatabaseHelper;
import com.torterel.neighbour.api2.MessageApi;
import com.torterel.neighbour.message.GroupChatMessage;
import com.torterel.neighbour.message.MessageStore;
import com.torterel.neighbour.image.CommonUtils;

import java.util.List;

/**
 * 标记消息已读。
 */
class MarkMessagesReadTask extends AsyncTask<Void, Void, List<GroupChatMessage>> {

    final MessageReceiver receiver;

    MarkMessagesReadTask(MessageReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<GroupChatMessage> doInBackground(Void... params) {

        return loadUnreadMessages();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(List<GroupChatMessage> list) {

        showUnreadMessages(list);
    }

    /**
     * 载入消息。
     */
    protected List<GroupChatMessage> loadUnreadMessages() {

        // The sync runs before the local query so that the query sees the messages just fetched.
        MessageApi.syncGroupMsgs();
        // lastSenderId is the lower bound; only messages after it are returned.
        List<GroupChatMessage> msgList = GroupChatMessage.loadAfterId(receiver.activity.lastSenderId);

        return msgList;
    }

    /**
     * 显示消息。
     * 
     * @param msgList
     */
    protected void showUnreadMessages(List<GroupChatMessage> msgList) {
        // The activity's player starts only when at least one message arrived; a null or empty
        // list stays silent.
        if (msgList != null && msgList.size() > 0) {
            receiver.activity.player.start();
        }
        // Called for null and empty lists as well.
        receiver.activity.showMessages(msgList);
        ContentValues values = new ContentValues();
        values.put(MessageStore.COLUMN_HAS_NEW_MSG, 0);
        SQLiteDatabase database = DatabaseHelper.openWritableDatabase();
        // Sets the has-new-message column to 0 on every row whose type column equals the group
        // chat type. The database is closed right after.
        database.update(MessageStore.TABLE_NAME, values,
                MessageStore.COLUMN_TYPE + " = " + MessageStore.TYPE_GROUP_CHAT, null);
        database.close();
        // 取消通知
        CommonUtils.getNotificationManager(receiver.activity).cancel(Constants.notificationId);
    }
}
