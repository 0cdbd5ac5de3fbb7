/*
 * Runs for ShopDetailActivity behind a progress dialog: doInBackground calls
 * CouponApi.getCouponsByShop, and onPostExecute passes the result to showItems. showItems clears
 * couponList, hides it when the result is null, and otherwise shows it and hands the sorted list
 * to activity.showCoupons.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.torterel.neighbour.api2.CouponApi;

import java.util.Collections;
import java.util.List;

/**
 * Loads one page of coupons for the given shop and page, then lists them in the activity's item
 * layout sorted by id.
 */
class LoadShopItemsTask extends AsyncTask<Void, Void, List> {
	final ShopDetailActivity activity;
	final int shopId, page;
	private ProgressDialog progressDialog;

	LoadShopItemsTask(ShopDetailActivity activity, int shopId, int page) {
		this.activity = activity;
		this.shopId = shopId;
		this.page = page;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "", "正在读取数据");
	}

	@Override
	protected List doInBackground(Void... arg0) {
		return CouponApi.getCouponsByShop(shopId, page);
	}

	protected void showItems(List items) {
		// Old views are removed first so views from an earlier call do not remain; the dialog is
		// then dismissed on both branches.
		activity.couponList.removeAllViews();
		
		if (items == null) {
			activity.couponList.setVisibility(View.GONE);
			progressDialog.dismiss();
		} else {
			activity.couponList.setVisibility(View.VISIBLE);
			Collections.sort(items, new ShopItemComparator(this));
			activity.showCoupons(items);
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(List items) {
			showItems(items);
	}
}
