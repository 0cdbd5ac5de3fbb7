/*
 * Creates a zone from the chosen Store through ZoneApi, then has the activity select it for the
 * current user session. Both steps run in the background behind a progress dialog. On success it
 * opens the home page for the activity's selectedZone, and otherwise it shows a retry toast.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.ZoneApi;
import com.torterel.neighbour.model2.Store;
import com.torterel.neighbour.model2.Zone;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;

/**
 * 异步选择小区，并调用更新业务逻辑处理
 */
class ZoneSelectTask extends AsyncTask<Void, Void, Boolean> {

    private ProgressDialog progressDialog;

    final SelectSearchZoneActivity activity;
    final Store house;

    ZoneSelectTask(SelectSearchZoneActivity activity, Store house){
        this.activity = activity;
        this.house = house;
    }

    /**
     * Both calls run off the UI thread, and the Boolean from selectZone becomes the success flag
     * for showResult.
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        //调用api创建新小区
        Zone newZone = ZoneApi.createZone(this.house);
        //调用选择小区
        return activity.selectZone(newZone, CommonUtils.getUserSession());
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "", "正在处理...");
    }

    protected void showResult(Boolean success){
        progressDialog.dismiss();
        // On success the home page is opened with the id of the activity's selectedZone field, not
        // of newZone.
        if(!success) {
            DialogUtils.showToast(this.activity, "选择住宅小区失败，请稍候再试...");
        } else {
            //打开个人主页
            this.activity.openHomePage(this.activity.selectedZone.getId());
        }
    }

}
