/*
 * Checks in the background whether a phone number already belongs to a user. The answer goes into
 * a map with an Integer result flag and a message. On the UI thread the progress dialog from
 * onPreExecute is closed first. A flag above zero then opens RegisterDoneActivity with the phone,
 * and zero shows the message as a toast.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.image.DialogUtils;

import java.util.HashMap;

/**
 * 校验用户输入的手机号码是否已被注册
 */
class PhoneCheckTask extends AsyncTask<Void, Void, HashMap> {

    final RegisterActivity activity;
    final String phone;
    final Context context;

    /**
     * One map per task instance, filled in doInBackground and read back in showResult.
     */
    private HashMap resultMap = new HashMap();
    private ProgressDialog progressDialog;

    PhoneCheckTask(RegisterActivity activity, String phone, Context context){
        this.activity = activity;
        this.phone = phone;
        this.context = context;
    }

    @Override
    protected HashMap doInBackground(Void... params) {
        //按手机号码查找已有用户
        UserInfo user = UserApi.getUserByPhone(this.phone);
        if (user != null) {
            // 0 means the number is taken; showResult only moves on when the value is greater than
            // zero.
            this.resultMap.put("result", 0);
            this.resultMap.put("msg", "此手机号码已被注册过！");
        } else {
            this.resultMap.put("result", 1);
            // The message stays empty here because the success branch never shows it.
            this.resultMap.put("msg", "");
        }
        return this.resultMap;
    }

    @Override
    protected void onPostExecute(HashMap map) {
        showResult(map);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(context, "请稍候", "正在提交...");
    }

    protected void showResult(HashMap result){
        super.onPostExecute(result);
        progressDialog.dismiss();
        if((Integer)result.get("result")>0) {
            Intent intent = new Intent(activity, RegisterDoneActivity.class);
            intent.putExtra("phone", phone);
            activity.startActivity(intent);
        } else {
            DialogUtils.showToast(context, result.get("msg").toString());
        }
    }

}
