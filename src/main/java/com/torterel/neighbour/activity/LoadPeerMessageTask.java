/*
 * Reads recent messages from the activity's fromUserId in the background and binds them through a
 * new adapter. A null result keeps whatever adapter was attached.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.message.PeerMessageTable;

import java.util.List;

class LoadPeerMessageTask extends AsyncTask<Void, Integer, List> {

    final ListPeerMessageActivity activity;

    LoadPeerMessageTask(ListPeerMessageActivity activity) {
        this.activity = activity;
    }

    protected List doInBackground(Void[] arg0) {
        return PeerMessageTable.listRecent(activity.fromUserId);
    }

    protected void onPostExecute(List result) {
        if (result != null) {
            activity.adapter = new PeerMessageAdapter(activity, result);
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
