/*
 * A click reads the greeting once, then runs a fresh AsyncTask. A progress dialog goes up and
 * UserApi.sendFriendRequest runs on a worker thread with the session user's id, the target's id
 * and the greeting. The UI thread then dismisses the dialog and either finishes the screen or
 * shows a failure toast, leaving the text in place.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;

/**
 * Sends the greeting typed on FriendRequestActivity as a friend request to the user in its
 * "userId" extra, and closes the screen once the server has it.
 */
class FriendRequestClickListener implements View.OnClickListener {
    final FriendRequestActivity activity;

    FriendRequestClickListener(FriendRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Read on the UI thread before the task starts, since views must not be touched from
        // doInBackground.
        final String comment = ((EditText) activity.findViewById(R.id.post_content)).getText().toString();
        new AsyncTask<Void, Void, Boolean>() {
            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                progressDialog = ProgressDialog.show(activity, "请稍候", "正在发送好友请求");
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                return UserApi.sendFriendRequest(CommonUtils.getUserSession().getUserId(),
                        activity.userId, comment);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressDialog.dismiss();
                if (result) {
                    DialogUtils.showToast(activity, "好友请求已发送");
                    // The screen finishes only on success, so a failed send leaves it open for
                    // another try.
                    activity.finish();
                } else {
                    DialogUtils.showToast(activity, "好友请求发送失败");
                }
            }
        }.execute();
    }
}
