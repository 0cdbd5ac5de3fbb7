/*
 * Loads recent merchant messages for the activity's merchant in the background and installs them
 * in the activity's list on the UI thread. The messages are sorted by ascending id and wrapped in
 * a new adapter kept on the activity. 1500 ms later the list jumps to its last row.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.message.MerchantMessageTable;

import java.util.Collections;
import java.util.List;

/**
 * 载入商家消息任务。
 */
class LoadMerchantMessagesTask extends AsyncTask<Void, Void, List<MerchantMessageTable>> {

    final ListMerchantMsgActivity activity;

    LoadMerchantMessagesTask(ListMerchantMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<MerchantMessageTable> doInBackground(Void... params) {

        return loadMessages();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(List<MerchantMessageTable> list) {

        showMessages(list);
    }

    /**
     * 载入商家消息。
     * 
     * @return
     */
    protected List<MerchantMessageTable> loadMessages() {

        // Reads merchantId from the activity on the worker thread.
        return MerchantMessageTable.listRecent(activity.merchantId);
    }

    /**
     * 显示商家消息。
     * 
     * @param messages
     */
    protected void showMessages(List<MerchantMessageTable> messages) {
        // With a null result nothing is replaced, so any rows already shown stay.
        if (messages != null) {
            // 消息排序
            Collections.sort(messages, new MerchantMessageComparator(this));
            // The list itself goes to the adapter, so the sort above fixes the row order.
            activity.adapter = new MerchantMessageAdapter(activity, activity, messages);
            activity.listView.setAdapter(activity.adapter);
            // 添加视图
            activity.adapter.notifyDataSetChanged();
            // The runnable reads the adapter from the activity when it runs, so it sees the
            // adapter set here unless another one replaces it within the delay.
            activity.listView.postDelayed(new MerchantMessageScrollRunnable(this), 1500);
        }
    }
}
