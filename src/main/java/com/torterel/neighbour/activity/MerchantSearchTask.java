/*
 * Searches merchants by keyword off the UI thread. A spinner dialog is created and kept on the
 * activity, and MerchantApi is queried with the keyword alone. The results then either replace the
 * activity's list adapter or trigger a no-results toast.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.MerchantApi;
import com.torterel.neighbour.image.DialogUtils;

import java.util.List;

/**
 * 异步执行商家搜索
 */
class MerchantSearchTask extends AsyncTask<Void, Void, List> {
    final MerchantSearchHandler handler;
    final String keyword;

    MerchantSearchTask(MerchantSearchHandler handler, String keyword){
        this.handler = handler;
        this.keyword = keyword;
    }

    @Override
    protected List doInBackground(Void... params) {
        // Unlike the zone search, no city or page is passed, only the keyword.
        return MerchantApi.searchMerchants(this.keyword);
    }

    @Override
    protected void onPostExecute(List result) {
        showResults(result);
    }

    @Override
    protected void onPreExecute() {

        //初始化loading对话框
        this.handler.activity.progressDialog = new ProgressDialog(handler.activity);
        // The dialog is saved on the activity rather than the task, so showResults dismisses this
        // same dialog.
        this.handler.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.handler.activity.progressDialog.setTitle("请稍等");
        this.handler.activity.progressDialog.setMessage("正在读取数据中...");
        this.handler.activity.progressDialog.show();
    }

    protected void showResults(List results){
        if(results ==null ||results.size()==0){
            DialogUtils.showToast(this.handler.activity, "没有搜索到任何结果");
        }else{
            //刷新视图列表搜索结果商家
            this.handler.activity.adapter = new MerchantResultAdapter(this.handler.activity, this.handler.activity, results);
            this.handler.activity.listView.setAdapter(this.handler.activity.adapter);
        }
        // Runs after both branches, closing the dialog on null or empty results too.
        this.handler.activity.progressDialog.dismiss();
    }

}
