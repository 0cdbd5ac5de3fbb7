/*
 * Runs the profile save as an AsyncTask: a modal dialog in onPreExecute, the network call in
 * doInBackground and the local update in onPostExecute. The five values are captured in the
 * constructor, so the same strings go to the server and, after success, into the session user.
 * Only the session user's id is reused from the old profile.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.model2.UserInfo;

/**
 * Sends the edited profile to the server. On success the session user and the stored
 * preferences take the new values and the editor closes.
 */
class SaveProfileTask extends AsyncTask<Void, Void, Boolean> {
    final EditProfileActivity activity;
    final String age;
    final String hobby;
    final String gender;
    final String phone;
    final String signature;
    private ProgressDialog progressDialog;

    SaveProfileTask(EditProfileActivity activity, String age, String hobby, String gender,
                    String phone, String signature) {
        this.activity = activity;
        this.age = age;
        this.hobby = hobby;
        this.gender = gender;
        this.phone = phone;
        this.signature = signature;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "请稍候", "正在保存个人资料");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A fresh UserInfo, so only the id and the five edited fields are set on what is sent.
        UserInfo profile = new UserInfo();
        profile.setId(CommonUtils.getUserSession().getId());
        profile.setAge(age);
        profile.setHobby(hobby);
        profile.setSex(gender);
        profile.setPhone(phone);
        profile.setSignature(signature);
        return UserApi.modifyProfile(profile);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        progressDialog.dismiss();
        if (result) {
            // The session changes only after the server accepts, so a failed save leaves local
            // data as it was.
            UserInfo user = CommonUtils.getUserSession();
            user.setAge(age);
            user.setHobby(hobby);
            user.setSex(gender);
            user.setPhone(phone);
            user.setSignature(signature);
            UserApi.saveUserPrefs(user);
            DialogUtils.showToast(activity, "保存成功");
            activity.finish();
        } else {
            DialogUtils.showToast(activity, "保存失败，请稍候再试");
        }
    }
}
