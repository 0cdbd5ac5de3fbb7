/*
 * A raw AsyncTask: doInBackground and onPostExecute only forward to loadMessages and showMessages,
 * which hold the logic. onPreExecute swaps the title for a fetching label and starts a spinning
 * icon. showMessages always undoes both and stamps lastRefreshTime. For a non-null list it also
 * sorts it with MessageComparator and installs a fresh MessageListAdapter. This task only ever
 * turns the badges on.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.MessageApi;
import com.torterel.neighbour.message.CustomMessage;
import com.torterel.neighbour.message.MessageStore;
import com.torterel.neighbour.image.CommonUtils;

import java.util.Collections;
import java.util.List;

/**
 * Syncs messages in the background, then rebuilds the list and updates the indicators on the
 * parent home page.
 */
class SyncMessagesTask extends AsyncTask {
    /**
     * Its fields loadingIcon, messageList, messageAdapter and lastRefreshTime are written directly
     * from here.
     */
    final MainMessageActivity activity;

    SyncMessagesTask(MainMessageActivity activity) {
        super();
        this.activity = activity;
    }

    protected List loadMessages(Void... arg0) {
        // syncAll runs before listAll so the list read back reflects that sync.
        MessageApi.syncAll();
        return MessageStore.listAll();
    }

    protected void showMessages(List messages) {
        // The title is restored and the loading icon stopped even when the list is null. Only a
        // non-null list replaces the adapter. The parent casts require this activity to be hosted
        // inside HomePageActivity.
        activity.lastRefreshTime = CommonUtils.currentTimeSeconds();
        ((TextView) activity.findViewById(R.id.top_nav_title)).setText("左邻右舍");
        activity.loadingIcon.setVisibility(View.INVISIBLE);
        activity.loadingIcon.setImageDrawable(null);
        if (messages != null) {
            // Sorted in place on the returned list before the adapter is built on it.
            Collections.sort(messages, new MessageComparator(this));
            activity.messageAdapter = new MessageListAdapter(activity, activity, messages);
            activity.messageList.setAdapter(activity.messageAdapter);
            activity.messageAdapter.notifyDataSetChanged();
            if (MessageStore.hasUnread()) {
                ((HomePageActivity) activity.getParent()).setMessageBadgeVisible(true);
            }
            // Only a total above 0 turns the post badge on; 0 leaves it as it was.
            if (CustomMessage.getUnreadSummary().totalCount > 0) {
                ((HomePageActivity) activity.getParent()).setPostBadgeVisible(true);
            }
        }
    }

    /**
     * Called with no arguments; params are ignored.
     */
    protected Object doInBackground(Object[] params) {
        return this.loadMessages();
    }

    protected void onPostExecute(Object result) {
        this.showMessages((List) result);
    }

    protected void onPreExecute() {
        ((TextView) activity.findViewById(R.id.top_nav_title)).setText("收取中...");
        activity.loadingIcon.setVisibility(View.VISIBLE);
        activity.loadingIcon.setImageResource(R.drawable.loading);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading);
        activity.loadingIcon.startAnimation(animation);
    }
}
