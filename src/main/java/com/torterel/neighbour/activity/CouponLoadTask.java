/*
 * Fetches one page of coupons around the user in the background. Back on the UI thread, it sorts
 * the batch by end time with CouponExpiryComparator and appends it to the activity's coupon list.
 * No progress dialog is shown, and a null result leaves the list untouched.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.api2.CouponApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 读取优惠券的异步类
class CouponLoadTask extends AsyncTask<Void, Void, List> {

	final ListCouponActivity activity;
	final int page;
	final int pageSize;

	CouponLoadTask(ListCouponActivity activity, int page, int pageSize) {
		super();
		this.activity = activity;
		this.page = page;
		this.pageSize = pageSize;
	}

	// 后台获取优惠券
    @Override
    protected List doInBackground(Void... params) {

        return CouponApi.getCouponsAround(page, pageSize);
    }

    @Override
    protected void onPostExecute(List result) {
        onCouponsLoaded(result);
    }

    @Override
    protected void onPreExecute() {
    }

    // 设定列表
    protected void onCouponsLoaded(List coupons) {
    	
        if (null != coupons) {
        	// 排序
        	Collections.sort(coupons, new CouponExpiryComparator(this));
            // Only a pageSize of 1 drops the current adapter, so that a fresh one is created and
            // attached to the list view.
            if (pageSize == 1) {
            	activity.couponAdapter = null;
            }
            if (activity.couponAdapter == null) {
            	activity.couponAdapter = new CouponAdapter(activity, activity, new ArrayList());
            	// 设定列表完毕
            	activity.listView.setAdapter(activity.couponAdapter);
            }
            // 增加项目
            activity.couponAdapter.getItems().addAll(coupons);
            
            activity.listView.refreshComplete(coupons.size());
            // A batch smaller than 20 hides the footer; for example, 12 coupons mean no more pages
            // are offered.
            if (coupons.size() < 20) {
            	activity.listView.hideFooter();
            }
        }
    }
	
}
