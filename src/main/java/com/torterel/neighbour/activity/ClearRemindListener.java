/*
 * On click, deletes the stored system messages and then detaches the list's adapter. The remind
 * list goes blank at once, with no reload.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.ListView;

import com.torterel.neighbour.message.CustomMessage;

class ClearRemindListener implements View.OnClickListener {

    final ListRemindMsgActivity activity;
    final ListView listView;

    ClearRemindListener(ListRemindMsgActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    public void onClick(View arg0) {
        CustomMessage.deleteSystemMessages();
        listView.setAdapter(null);
    }
}
