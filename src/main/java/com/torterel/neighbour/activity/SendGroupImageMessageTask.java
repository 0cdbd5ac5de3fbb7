/*
 * Sends a picture to the zone's group chat. onPreExecute runs on the UI thread: it reads and
 * clears the input box, then adds a local message view with its sending flag shown. doInBackground
 * uploads content and sends the wrapped image URL. onPostExecute hides the flag and records the
 * returned id, or labels the view as failed. The text read in onPreExecute is only displayed,
 * while the content field is what gets uploaded.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.MessageApi;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.message.GroupChatMessage;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.SmileyUtils;
import com.torterel.neighbour.image.UploadUtils;

class SendGroupImageMessageTask extends AsyncTask<Void, Void, Integer> {

    final ListGroupChatMessageActivity activity;

    final String content;

    /**
     * Written in onPreExecute and read in onPostExecute, both on the UI thread, so no locking is
     * needed.
     */
    View sendingView;

    SendGroupImageMessageTask(ListGroupChatMessageActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    /**
     * {@inheritDoc}
     */

    @Override
    protected Integer doInBackground(Void... params) {

        String picKey = UploadUtils.uploadImage("message", content);
        UserInfo userInfo = CommonUtils.getUserSession();
        // The session is read again on the background thread; a null avatar URL is sent as "".
        int msgId = MessageApi.sendGroupMsg(userInfo.getUserId(), userInfo.getZoneId(),
                userInfo.getUserName(), userInfo.getAvatarUrl() != null ? userInfo.getAvatarUrl() : "",
                SmileyUtils.wrapImageUrl(picKey));
        return msgId;
    }

    @Override
    protected void onPreExecute() {

        // This local shadows the content field: the echo shows whatever the box holds at this
        // moment.
        String content = ((EditText) activity.findViewById(R.id.cmp_reply_content)).getText().toString();
        ((EditText) activity.findViewById(R.id.cmp_reply_content)).setText("");

        UserInfo userInfo = CommonUtils.getUserSession();
        GroupChatMessage groupMessage = new GroupChatMessage();
        groupMessage.setUserId(userInfo.getUserId());
        groupMessage.setUserPicUrl(userInfo.getAvatarUrl());
        groupMessage.setUserName(userInfo.getUserName());
        groupMessage.setContent(content);
        groupMessage.setDate(CommonUtils.currentTimeSeconds());
        // The echo takes the last confirmed id as its own; lastSenderId only moves on once the
        // server returns a new one.
        groupMessage.setId(activity.lastSenderId);
        sendingView = activity.addMessageView(
                groupMessage.getId(), groupMessage.getUserId(), groupMessage.getAvatarUrl(),
                groupMessage.getContent(), groupMessage.getDate());
        sendingView.findViewById(R.id.sending_flag).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(Integer msgId) {

        // Only ids above 0 count as sent; 0 or -1 keeps the flag visible and shows the failure
        // text.
        if (msgId > 0) {
            sendingView.findViewById(R.id.sending_flag).setVisibility(View.GONE);
            activity.lastSenderId = msgId;
        } else if (msgId > 0) {
            sendingView.findViewById(R.id.sending_flag).setVisibility(View.GONE);
            activity.lastSenderId = msgId;
        } else {
            ((TextView) sendingView.findViewById(R.id.sending_flag)).setText("发送失败");
        }
    }
}
