/*
 * Fetches one page of nearby users off the UI thread and merges it into the activity's list. A
 * progress dialog is shown before the request and dismissed after the result is handled, including
 * a null result. A non-null batch is sorted with UserIdComparator, appended to the adapter's list,
 * and the list view is told how many rows arrived.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.UserApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 读取用户的异步类
class AroundUserLoadTask extends AsyncTask<Void, Void, List> {

	final ListAroundUserActivity activity;
	final int page;
	final int pageSize;
	private ProgressDialog progressDialog;

	AroundUserLoadTask(ListAroundUserActivity activity, int page, int pageSize) {
		super();
		this.activity = activity;
		this.page = page;
		this.pageSize = pageSize;
	}

	// 后台获取用户
    @Override
    protected List doInBackground(Void... params) {
        return UserApi.getAroundZoneUsers(page, pageSize);
    }

    @Override
    protected void onPostExecute(List result) {
        onUsersLoaded(result);
    }

    // 设定等待画面
    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "", "正在读取数据...");
    }

    // 设定列表
    protected void onUsersLoaded(List userArray) {
    	
        if (null != userArray) {
        	// 按照用户编号排序
        	Collections.sort(userArray, new UserIdComparator(this));
            // The adapter is dropped and rebuilt only when pageSize is 1; otherwise the new batch
            // is appended after the existing rows.
            if (pageSize == 1) {
            	activity.adapter = null;
            }
            if (activity.adapter == null) {
            	activity.adapter = new AroundUserAdapter(activity, activity, new ArrayList());
            	// 设定列表完毕
            	activity.listView.setAdapter(activity.adapter);
            }
            // 增加项目
            activity.adapter.getItems().addAll(userArray);
            activity.adapter.notifyDataSetChanged();
            
            activity.listView.loadComplete(pageSize, userArray.size(), 10);
            // A batch of fewer than 10 users hides the load-more footer; for example, 7 results
            // mean no further page is offered.
            if (userArray.size() < 10) {
            	activity.listView.hideFooter();
            }
        }
        progressDialog.dismiss();
    }
	
}
