/*
 * Uploads the selected head picture and records it as the user's avatar. On the worker thread the
 * selected photos are uploaded under head, and the first returned name is sent to the server
 * through UserApi. Back on the UI thread, success updates the session and the stored preference,
 * sets result code 1 and finishes the screen. Failure shows an error toast.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.image.PreferenceUtils;
import com.torterel.neighbour.image.UploadUtils;

import java.util.List;

class UploadHeadPicTask extends AsyncTask<Void, Void, Boolean> {

    ProgressDialog dialog;

    final ChangeHeadPicActivity host;

    UploadHeadPicTask(ChangeHeadPicActivity host) {
        this.host = host;
    }

    protected Boolean uploadHeadPic(Void... params) {
        List<String> filenames = UploadUtils.uploadImages("head",
                host.photoView.getSelectedPhotoes());

        Boolean succeed = false;
        // An empty name list means the upload failed, so the server call is skipped; otherwise
        // only the first returned name is used, even when several photos were selected.
        if (filenames.size() == 0) {
            succeed = false;
        } else {
            // 上传图片成功后，记下头像名称
            host.headPicUrl = filenames.get(0);

            // 将图片名称请求服务器，保存头像
            succeed = UserApi.changeHeadPic(CommonUtils.getUserSession().getUserId(), host.headPicUrl);
        }

        return succeed;
    }

    protected void onUploadResult(Boolean succeed) {
        dialog.dismiss();
        if (Boolean.TRUE.equals(succeed)) {
            // headPicUrl was written in uploadHeadPic, and AsyncTask makes that background write
            // visible here in onPostExecute.
            CommonUtils.getUserSession().setHeadPicUrl(host.headPicUrl);
            PreferenceUtils.putString("headPicUrl", host.headPicUrl);
            host.setResult(1);
            host.finish();
        } else {
            DialogUtils.showToast(host, "出错，请稍候再试");
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return uploadHeadPic(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onUploadResult(result);
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(host, "", "");
    }
}
