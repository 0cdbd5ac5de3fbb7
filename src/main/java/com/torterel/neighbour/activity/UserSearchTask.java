/*
 * Finds a user from one search keyword and opens that user's profile. In the background the
 * keyword is classed as a phone number, an email address or otherwise a nickname, and the matching
 * UserApi lookup is made. The outcome goes into a map with a Boolean result, a message and a
 * userId, which is 0 when nothing is found. On the UI thread a true result starts
 * UserProfileActivity with the userId, and any other result is shown as a toast.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户发送消息搜索用户
 */
class UserSearchTask extends AsyncTask<Void, Void, HashMap> {
    final SearchUserActivity activity;
    final String keyword;
    final Context context;

    private HashMap resultMap = new HashMap();
    private ProgressDialog progressDialog;

    UserSearchTask(SearchUserActivity activity, String keyword, Context context) {
        this.activity = activity;
        this.keyword = keyword;
        this.context = context;
    }

    @Override
    protected HashMap doInBackground(Void... params) {
        System.out.println(this.keyword);

        // With matches(), [0-9]* accepts a keyword made only of digits.
        String phonePatternString = "[0-9]*";
        Pattern phonePattern = Pattern.compile(phonePatternString);
        boolean isPhone = false;
        boolean isEmail = false;

        //判断关键字类型属于手机号码、电邮还是昵称
        if(this.keyword.equals(""))
        {
            // An empty keyword returns at once with result false, without any lookup.
            this.resultMap.put("result", false);
            this.resultMap.put("msg", "用户名/手机号码不能为空！");
            this.resultMap.put("userId", 0);
            return  this.resultMap;
        }

        else {
            Matcher phoneMatcher = phonePattern.matcher(this.keyword);
            // A phone needs exactly 11 digits, so 12345678901 counts as a phone, while a 10-digit
            // string falls through to the email test and then to the nickname lookup.
            if (phoneMatcher.matches() && this.keyword.length() == 11) isPhone = true;
            // Accepts two or more letters and digits with single '-', '|' or '.' separators between
            // them, then '@', then dot-separated domain labels, ending in 2 or more letters.
            String emailPatternString = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

            Pattern pattern = Pattern.compile(emailPatternString);
            Matcher m = pattern.matcher(this.keyword);
            // The email test runs even when isPhone is set, but the phone branch is tried first
            // below.
            isEmail = m.matches();
        }

        //查找用户
        UserInfo user = null;
        if(isPhone){
            user = UserApi.getUserByPhone(this.keyword);
        } else if (isEmail) {
            user = UserApi.getUserByEmail(this.keyword);
        }else{
            // Anything that is neither a phone nor an email, such as a short digit string or a
            // name, is searched as a nickname.
            user = UserApi.getUserByNick(this.keyword);
        }

        if(user!=null) {
            this.resultMap.put("result", true);
            this.resultMap.put("msg", "查找成功！");
            this.resultMap.put("userId", user.getUserId());
        } else {
            this.resultMap.put("result", false);
            this.resultMap.put("msg", "此用户不存在，请重新查找！");
            this.resultMap.put("userId", 0);
        }
        return this.resultMap;
    }

    @Override
    protected void onPostExecute(HashMap result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "", "正在查找用户...");
    }

    protected void showResult(HashMap result){
        progressDialog.dismiss();
        if((Boolean)result.get("result")) {
            //跳转到用户资料页面
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("userId", (Integer)result.get("userId"));
            activity.startActivity(intent);
        } else {
            DialogUtils.showToast(context, result.get("msg").toString());
        }
    }

}
