/*
 * Fetches one goods record by id in the background while a modal progress dialog is shown. Then,
 * on the UI thread, it stores the record in activity.post and calls bindPost, or shows a failure
 * toast when the fetch returns null.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.GoodsApi;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.model2.Product;

/**
 * Loads the goods named by the intent's "goodId" extra, then binds it to the detail screen.
 */
class GoodsDetailLoadTask extends AsyncTask<Void, Void, Product> {
	final GoodsDetailActivity activity;
	final Intent intent;
	private ProgressDialog progressDialog;

	GoodsDetailLoadTask(GoodsDetailActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "", "正在读取数据");
	}

	@Override
	protected Product doInBackground(Void... params) {
		// A missing "goodId" extra becomes id 0, which is passed to the API unchanged.
		return GoodsApi.getGoodsById(intent.getIntExtra("goodId", 0));
	}

	@Override
	protected void onPostExecute(Product product) {
		progressDialog.dismiss();
		if (product != null) {
			activity.post = product;
			activity.bindPost();
		} else {
			DialogUtils.showToast(activity, "读取物品信息失败");
		}
	}
}
