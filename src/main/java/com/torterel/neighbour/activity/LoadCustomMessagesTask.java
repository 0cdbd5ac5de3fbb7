/*
 * Loads recent custom messages for the activity's merchant off the UI thread, then installs them
 * in the activity's list. The list is sorted by ascending id and wrapped in a new adapter stored
 * on the activity. After a delay the list jumps to its last row.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.message.MerchantCustomMessage;

import java.util.Collections;
import java.util.List;

/**
 * 载入商家自定义消息任务。
 */
class LoadCustomMessagesTask extends AsyncTask<Void, Void, List<MerchantCustomMessage>> {

    final ListMerchantCustomMsgActivity activity;

    LoadCustomMessagesTask(ListMerchantCustomMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<MerchantCustomMessage> doInBackground(Void... params) {

        return loadMessages();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(List<MerchantCustomMessage> list) {

        showMessages(list);
    }

    /**
     * 载入商家自定义消息。
     * 
     * @return
     */
    protected List<MerchantCustomMessage> loadMessages() {
        // Reads the activity's merchantId on the worker thread.
        return MerchantCustomMessage.loadRecent(activity.merchantId);
    }

    /**
     * 显示商家自定义消息。
     * 
     * @param msgList
     */
    protected void showMessages(List<MerchantCustomMessage> msgList) {

        // A null list leaves the current adapter and its rows untouched.
        if (msgList != null) {
            // 消息排序
            Collections.sort(msgList, new CustomMessageComparator(this));
            // Stored on the activity because ScrollToBottomRunnable reads the row count from there
            // when it runs.
            activity.adapter = new CustomMessageAdapter(activity, activity, msgList);
            activity.listView.setAdapter(activity.adapter);
            // 添加视图
            activity.adapter.notifyDataSetChanged();
            // The scroll is posted to run 1500 ms later on the list's thread, after the new
            // adapter has been set.
            activity.listView.postDelayed(new ScrollToBottomRunnable(this), 1500);
        }
    }
}
