/*
 * Deletes the post whose id PostDetailActivity holds in postId. The task reaches the activity
 * through the DeletePostClickListener that started it. A progress dialog covers the
 * PostApi.deletePost call. On true the activity finishes, and on false it stays open and shows an
 * error toast.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.PostApi;
import com.torterel.neighbour.image.DialogUtils;

/**
 * 删除分享任务
 *
 */
class DeleteShareTask extends AsyncTask<Void, Void, Boolean> {

    private ProgressDialog progressDialog;
    /**
     * All access to the activity goes through this listener's activity field.
     */
    final DeletePostClickListener clickListener;

    DeleteShareTask(DeletePostClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(clickListener.activity, "", "正在删除分享...");
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return deleteInBackground(voids);
    }


    @Override
    protected void onPostExecute(Boolean success) {
        onDeleteResult(success);
    }

    protected Boolean deleteInBackground(Void... voids) {
        return PostApi.deletePost(clickListener.activity.postId);
    }

    protected void onDeleteResult(Boolean success) {
        progressDialog.dismiss();
        if (success){
            clickListener.activity.finish();
        } else {
            DialogUtils.showToast(clickListener.activity, "发生错误，请稍候再试");
        }
    }
}
