/*
 * Sends a password change for the current user in the background and reports the outcome.
 * onPreExecute opens a progress dialog. The worker thread reads the old and new password fields
 * and sends them through UserApi. onPostExecute closes the dialog and shows a toast, and on
 * success it finishes the activity that was passed to execute.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.EditText;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;

class ChangePwdTask extends AsyncTask<Activity, Void, Boolean> {
    private ProgressDialog dialog;

    /**
     * 密码修改成功后，结束变更密码界面
     */
    Activity activity;

    final ChangePwdActivity owner;
    final EditText oldPwdField;
    final EditText newPwdField;

    ChangePwdTask(ChangePwdActivity owner, EditText oldPwdField, EditText newPwdField) {
        this.owner = owner;
        this.oldPwdField = oldPwdField;
        this.newPwdField = newPwdField;
    }

    /**
     * 提交密码变更
     */
    protected Boolean changePassword(Activity... params) {
        activity = params[0];
        // The user id comes from the application object, so appContext must hold the
        // MainApplication instance for this cast.
        return UserApi.changePassword(((MainApplication) CommonUtils.appContext).getCurrentUser().getUserId(),
                oldPwdField.getText().toString(), newPwdField.getText().toString());
    }

    /**
     * 处理提交密码变更请求后的结果
     */
    protected void onPasswordChanged(Boolean succeed) {
        dialog.dismiss();

        // Boolean.TRUE.equals treats a null result as failure.
        if (Boolean.TRUE.equals(succeed)) {
            // 密码修改成功后，结束变更密码界面
            DialogUtils.showToast(owner, "密码更改成功");
            activity.finish();
        } else {
            DialogUtils.showToast(owner, "");
        }
    }

    @Override
    protected Boolean doInBackground(Activity... params) {
        return changePassword(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onPasswordChanged(result);
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(owner, "", "");
    }
}
