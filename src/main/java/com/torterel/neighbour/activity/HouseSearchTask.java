/*
 * Runs a zone search for the handler's activity. Before the work it shows a spinner dialog stored
 * on the activity, then fetches page 1 of matches for the activity's city in the background. Back
 * on the UI thread it either toasts that nothing was found or sets a new HouseResultAdapter on the
 * activity's list.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.ZoneApi;
import com.torterel.neighbour.image.DialogUtils;

import java.util.List;

/**
 * 小区搜索结果执行任务
 */
class HouseSearchTask extends AsyncTask<Void, Void, List> {
    final HouseSearchHandler handler;
    final String keyword;

    HouseSearchTask(HouseSearchHandler handler, String keyword){
        this.handler = handler;
        this.keyword = keyword;
    }

    @Override
    protected List doInBackground(Void... params) {
        return ZoneApi.searchZones(handler.activity.cityId, keyword, 1);
    }

    @Override
    protected void onPostExecute(List result) {
        showResults(result);
    }

    @Override
    protected void onPreExecute() {

        //初始化loading对话框
        this.handler.activity.progressDialog = new ProgressDialog(handler.activity);
        // The dialog is kept on the activity, so showResults can dismiss it whichever branch runs.
        this.handler.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.handler.activity.progressDialog.setTitle("请稍等");
        this.handler.activity.progressDialog.setMessage("正在读取数据中...");
        this.handler.activity.progressDialog.show();
    }

    protected void showResults(List result){
        if(result ==null ||result.size()==0){
            DialogUtils.showToast(this.handler.activity, "没有搜索到任何结果");
        }else{
            //刷新视图列表搜索结果小区
            this.handler.activity.adapter = new HouseResultAdapter(this.handler.activity, this.handler.activity, result);
            this.handler.activity.listView.setAdapter(this.handler.activity.adapter);
        }
        // Runs after both branches, closing the spinner on null or empty results too.
        this.handler.activity.progressDialog.dismiss();
    }

}
