/*
 * Sends the text typed in the robot chat and shows the reply. onPreExecute reads and clears the
 * reply box and adds the user's message to the chat with a sending marker. sendMessage, on the
 * background thread, stores that message and asks MessageApi for the robot's reply. onMessageSent
 * then hides the marker, adds the reply to the view and stores it. The view and message fields
 * carry state from the UI-thread setup to the other two steps.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.MessageApi;
import com.torterel.neighbour.message.BootMessageTable;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DateStringUtils;

class SendMachineMessageTask extends AsyncTask {
    View view;
    BootMessageTable message;
    final MachineChatActivity activity;

    SendMachineMessageTask(MachineChatActivity activity) {
        super();
        this.activity = activity;
    }

    protected String sendMessage(Void... params) {
        // Stores the user's message with the user as sender and the robot as receiver, and keeps
        // the returned id in activity.lastSenderId.
        activity.lastSenderId = BootMessageTable.saveBootMessage(
                CommonUtils.getUserSession().getUserId(),
                CommonUtils.getUserSession().getUserName(),
                CommonUtils.getUserSession().getUserPicUrl(),
                BootMessageTable.DEFAULT_THREAD_ID,
                message.getContent(),
                BootMessageTable.DEFAULT_USER_NAME,
                BootMessageTable.ROBOT_PIC_URL
        );
        return MessageApi.getRobotReply(message);
    }

    protected void onMessageSent(String result) {
        // A blank reply counts as failure. The user's message stays in the view with its marker
        // text replaced by a send-failed notice, and no reply is stored.
        if (!DateStringUtils.isBlank(result)) {
            view.findViewById(R.id.sending_flag).setVisibility(View.GONE);
            // The reply row reuses activity.lastSenderId as sendMessage set it.
            activity.addMessageView(
                    activity.lastSenderId,
                    BootMessageTable.DEFAULT_THREAD_ID,
                    BootMessageTable.ROBOT_PIC_URL,
                    result,
                    CommonUtils.currentTimeSeconds());
            // The reply is stored with the robot thread as sender and the user as receiver, the
            // reverse of the order used in sendMessage.
            BootMessageTable.saveBootMessage(
                    BootMessageTable.DEFAULT_THREAD_ID,
                    BootMessageTable.DEFAULT_USER_NAME,
                    BootMessageTable.ROBOT_PIC_URL,
                    CommonUtils.getUserSession().getUserId(),
                    result,
                    CommonUtils.getUserSession().getUserName(),
                    CommonUtils.getUserSession().getUserPicUrl()
            );
        } else {
            ((TextView) view.findViewById(R.id.sending_flag)).setText("发送失败");
        }
    }

    /**
     * The params are ignored; sendMessage reads its content from the message field set in
     * onPreExecute.
     */
    protected Object doInBackground(Object[] params) {
        return this.sendMessage();
    }

    protected void onPostExecute(Object message) {
        this.onMessageSent((String) message);
    }

    protected void onPreExecute() {
        message = new BootMessageTable();
        // The text is copied into message before the box is cleared, so the content survives for
        // the background step.
        message.setContent(
                ((EditText) activity.findViewById(R.id.cmp_reply_content)).getText().toString());
        ((EditText) activity.findViewById(R.id.cmp_reply_content)).setText("");
        view = activity.addMessageView(
                activity.lastSenderId,
                CommonUtils.getUserSession().getUserId(),
                CommonUtils.getUserSession().getUserPicUrl(),
                message.getContent(),
                CommonUtils.currentTimeSeconds());
        view.findViewById(R.id.sending_flag).setVisibility(View.VISIBLE);
    }
}
