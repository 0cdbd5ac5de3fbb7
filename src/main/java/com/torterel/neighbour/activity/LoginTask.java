/*
 * Runs a login off the UI thread: onPreExecute shows a progress dialog, doInBackground hands off
 * to login, and onPostExecute passes login's map to showResult. login checks the inputs, sorts the
 * account into phone, email or user name, and calls UserApi.login. The map holds a Boolean under
 * "result" and a message under "msg". showResult shows the message as a toast and, on success,
 * leaves the login activity.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LoginTask extends AsyncTask {
    /**
     * Filled by login and handed to showResult through onPostExecute. Every return path of login
     * writes both "result" and "msg".
     */
    private HashMap resultMap = new HashMap();
    final LoginActivity activity;
    final String account;
    final String password;
    final Context context;
    private ProgressDialog progressDialog;

    LoginTask(LoginActivity activity,
              String account, String password, Context context) {
        super();
        this.activity = activity;
        this.account = account;
        this.password = password;
        this.context = context;
    }

    protected HashMap login(Void... arg0) {
        // These empty checks return before any server call. The account is checked first, so when
        // both are empty only the empty-account message is reported.
        if (account.equals("")) {
            resultMap.put("result", false);
            resultMap.put("msg", "用户名/手机号码不能为空！");
            return resultMap;
        }
        if (password.equals("")) {
            resultMap.put("result", false);
            resultMap.put("msg", "密码不能为空！");
            return resultMap;
        }
        UserInfo user = new UserInfo();
        boolean phoneFlag = false;
        // An account counts as a phone number only if it is all digits and exactly 11 long, e.g.
        // "13800000000". "1380000" is all digits but too short, so it goes on to the email test
        // and then becomes a user name.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(account);
        if (m.matches()) {
            if (account.length() == 11) {
                phoneFlag = true;
            }
        }
        String emailRegex = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        p = Pattern.compile(emailRegex);
        m = p.matcher(account);
        boolean emailFlag = m.matches();
        // Phone wins over email. An account that is neither, such as "alice", is sent as the user
        // name. Exactly one of user name, phone and email carries the account; the other two are
        // empty strings.
        if (phoneFlag) {
            user.setUserName("");
            user.setPhone(account);
            user.setEmail("");
        } else {
            if (emailFlag) {
                user.setUserName("");
                user.setPhone("");
                user.setEmail(account);
            } else {
                user.setUserName(account);
                user.setPhone("");
                user.setEmail("");
            }
        }
        user.setPassword(password);
        boolean result = UserApi.login(user);
        resultMap.put("result", result);
        if (result) {
            resultMap.put("msg", "成功登录！");
        } else {
            resultMap.put("msg", "登录失败，账号或密码不正确！");
        }
        return resultMap;
    }

    protected void showResult(HashMap result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        // The unboxing relies on login always storing a Boolean under "result", which each of its
        // return paths does.
        boolean login = (Boolean) result.get("result");
        if (login) {
            DialogUtils.showToast(context, result.get("msg").toString());
            // On success the zone id comes from the app's current user. 0 sends the user to zone
            // selection; any other value opens the home page with that zone id as an extra.
            int zoneId = CommonUtils.getApp().getCurrentUser().getZoneId();
            if (zoneId == 0) {
                Intent i = new Intent(activity, SelectZoneActivity.class);
                activity.startActivity(i);
            } else {
                Intent i = new Intent(activity, HomePageActivity.class);
                i.putExtra("zoneId", zoneId);
                activity.startActivity(i);
                activity.finish();
            }
            activity.finish();
        } else {
            DialogUtils.showToast(context, result.get("msg").toString());
        }
    }

    protected Object doInBackground(Object[] params) {
        return this.login((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        this.showResult((HashMap) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created on the UI thread before doInBackground runs, and showResult
        // dismisses it on both success and failure.
        progressDialog = ProgressDialog.show(context,
                "请稍候", "正在登录");
    }
}
