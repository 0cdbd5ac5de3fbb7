/*
 * Publishes a notice built from PostNoticeActivity's content field and the current user from
 * MainApplication. onPreExecute shows a progress dialog on the given context. publishNotice fills
 * a Banner with the content and the user's id, zone id and zone name, then sends it through
 * NoticeApi.addNotice. onNoticeResult dismisses the dialog. On success it sets the activity's
 * result to 1 and finishes the context, which must be an Activity; on failure it shows a toast.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.api2.NoticeApi;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.model2.Banner;
import com.torterel.neighbour.model2.UserInfo;

class PublishNoticeTask extends AsyncTask<Void, Void, Boolean> {

    private ProgressDialog progressDialog;
    final PostNoticeActivity activity;
    final Context context;

    PublishNoticeTask(PostNoticeActivity activity,Context context) {
        this.activity = activity;
       this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return publishNotice(voids);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onNoticeResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(this.context, "请稍候",
                "正在发表");
    }

    protected Boolean publishNotice(Void... params) {
        Banner noticeInfo = new Banner();
        noticeInfo.setContent(activity.contentEditText.getText().toString());
        UserInfo user = ((MainApplication) activity.getApplication()).getCurrentUser();
        noticeInfo.setUserId(user.getUserId());
        noticeInfo.setZoneId(user.getZoneId());
        noticeInfo.setZoneName(user.getZoneName());
        noticeInfo.setRemark("");

        return NoticeApi.addNotice(noticeInfo);
    }

    protected void onNoticeResult(Boolean success) {
        // onNoticeResult is called from onPostExecute, so the superclass onPostExecute runs here,
        // before the dialog is dismissed.
        super.onPostExecute(success);
        progressDialog.dismiss();
        if (success) {
            activity.setResult(1);
            ((Activity) context).finish();
        } else {
            DialogUtils.showToast(context, "出错了，请稍候再试！");
        }
    }
}
