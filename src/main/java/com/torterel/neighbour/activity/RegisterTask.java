/*
 * Registers a new user with a phone number and password in the background. On success the id
 * returned by the server becomes the user id, the user is logged in and stored as the app's
 * current user, and message anchors are reset. The result map carries that id, or 0 with an error
 * message. On the UI thread a positive result opens SelectZoneActivity and finishes every non-null
 * activity in MainApplication.items; any other result is toasted.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交用户注册信息
 */
class RegisterTask extends AsyncTask<Void, Void, HashMap> {
    final RegisterDoneActivity activity;
    final String phone;
    final String password;
    final Context context;

    private HashMap resultMap = new HashMap();
    private ProgressDialog progressDialog;

    RegisterTask(RegisterDoneActivity activity, String phone, String password, Context context){
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.context = context;
    }

    @Override
    protected HashMap doInBackground(Void... params) {
        //初始化用户对象
        UserInfo userInfo = new UserInfo();
        // The phone serves as the login name, and email is left empty.
        userInfo.setLoginName(this.phone);
        userInfo.setEmail("");
        userInfo.setPhone(this.activity.phone);
        userInfo.setPassword(this.password);

        //注册用户
        JSONObject response = UserApi.registerUser(userInfo);
        try {
            if(response.getBoolean("result") ){

                // On success the msg field holds the new user id as an int, so {result:true,
                // msg:42} gives userId 42.
                int userId = response.getInt("msg");
                // The id is stored as the result so showResult treats any positive id as success.
                this.resultMap.put("result", userId);
                userInfo.setUserId(userId);

                this.resultMap.put("msg", "注册成功！");

                //保存当前登录用户信息
                UserApi.login(userInfo);
                // Login and current-user setup run only after the id has been set on userInfo.
                CommonUtils.getApp().setCurrentUser(userInfo);

                //重置消息游标
                UserApi.resetMsgAnchors();

            }else{
                this.resultMap.put("result", 0);
                this.resultMap.put("msg", response.getString("msg"));
            }
        } catch (JSONException e) {
            // A malformed response is reported like a refusal, with result 0 and a generic failure
            // message.
            e.printStackTrace();
            this.resultMap.put("result", 0);
            this.resultMap.put("msg", "注册失败！");
        }
        System.out.println(this.resultMap);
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
            Intent intent = new Intent(activity, SelectZoneActivity.class);
            activity.startActivity(intent);
            // Each non-null activity in the shared list is finished after SelectZoneActivity is
            // started, so those screens are closed rather than left on the back stack.
            for(Activity item: (List<Activity>) MainApplication.items){
                if(item!=null)
                    item.finish();
            }

        } else {
            DialogUtils.showToast(context, result.get("msg").toString());
        }
    }
}
