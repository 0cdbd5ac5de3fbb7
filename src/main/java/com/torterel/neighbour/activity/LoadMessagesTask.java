/*
 * Loads the stored messages of the activity's current type on a background thread and then binds
 * them to the activity's list. The activity's msgType must be set before the task runs, and the
 * results are written into the activity's msgAdapter and msgListView fields.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.message.MessageStore;

import java.util.List;

class LoadMessagesTask extends AsyncTask<Void, Integer, List> {
    final ListSpecificMsgActivity activity;

    LoadMessagesTask(ListSpecificMsgActivity aActivity){
        super();
        activity = aActivity;
    }

    protected List loadMessages(Void... args){
        return MessageStore.listByType(activity.msgType);
    }

    protected void showMessages(List list) {
        // A null result leaves the current adapter and list untouched; any non-null list replaces
        // the adapter outright rather than merging.
        if (list != null) {
            activity.msgAdapter = new SpecificMsgAdapter(activity, activity, list);

            activity.msgListView.setAdapter(activity.msgAdapter);

            activity.msgAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected List doInBackground(Void... params) {
        return loadMessages(params);
    }

    @Override
    protected void onPostExecute(List result) {
        showMessages(result);
    }
}
