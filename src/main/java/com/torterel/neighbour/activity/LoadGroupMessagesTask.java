/*
 * Loads recent group chat messages in the background and passes them to the activity's
 * showMessages on the UI thread. Sorting, null handling and display are left to the activity.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.message.GroupChatMessage;

import java.util.List;

/**
 * 载入群消息任务。
 */
class LoadGroupMessagesTask extends AsyncTask<Void, Void, List<GroupChatMessage>> {

    final ListGroupChatMessageActivity activity;

    LoadGroupMessagesTask(ListGroupChatMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<GroupChatMessage> doInBackground(Void... params) {

        return loadMessages();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(List<GroupChatMessage> list) {

        showMessages(list);
    }

    /**
     * 载入群消息。
     *
     * @return
     */
    protected List<GroupChatMessage> loadMessages() {

        // Takes no id or filter; the message class decides which messages count as recent.
        return GroupChatMessage.loadRecent();
    }

    /**
     * 显示群消息。
     * 
     * @param msgList
     */
    protected void showMessages(List<GroupChatMessage> msgList) {

        // The list is passed on as it is, including null.
        activity.showMessages(msgList);
    }
}
