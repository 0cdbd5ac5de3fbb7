/*
 * Builds a coupon from the form of NewCouponActivity and posts it on a background thread, with a
 * progress dialog shown meanwhile. doInBackground reads the text input and both date pickers,
 * fills a CartItem and sends it with CouponApi. onPostExecute then closes the dialog and either
 * finishes the activity or reports failure.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.CouponApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.model2.CartItem;

import java.util.Calendar;

class AddCouponTask extends AsyncTask<Void, Void, Boolean> {

	private ProgressDialog progressDialog;
	final NewCouponActivity activity;
	final int couponType;

	AddCouponTask(NewCouponActivity newCouponActivity, int couponType) {
		this.activity = newCouponActivity;
		this.couponType = couponType;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(this.activity, "请稍候", "正在添加...");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return submitCoupon(params);
	}

	protected Boolean submitCoupon(Void... params) {
		CartItem coupon = new CartItem();
		// The CartItem fields carry the coupon data: the session user id goes into price and the
		// coupon type into quantity.
		coupon.setPrice(CommonUtils.getUserSession().getUserId());
		coupon.setQuantity(couponType);
		coupon.setName(this.activity.contentInput.getText().toString());

		// Calendar.set(year, month, day) keeps the current hour, minute and second, so each
		// timestamp is the picked day at the present time of day; both the pickers and Calendar
		// count months from 0.
		Calendar calendar = Calendar.getInstance();
		// 开始时间
		calendar.set(this.activity.fromDatePicker.getYear(),
				this.activity.fromDatePicker.getMonth(),
				this.activity.fromDatePicker.getDayOfMonth());
		// Milliseconds become whole seconds before the int cast, e.g. 1,700,000,000,123 ms gives
		// 1,700,000,000, which fits in an int.
		coupon.setStock((int) (calendar.getTimeInMillis() / 1000L));

		// 结束时间
		calendar.set(this.activity.toDatePicker.getYear(),
				this.activity.toDatePicker.getMonth(),
				this.activity.toDatePicker.getDayOfMonth());
		// The same calendar is reused, so the end time keeps the same time of day as the start.
		coupon.setSold((int) (calendar.getTimeInMillis() / 1000L));

		return CouponApi.postCoupon(coupon);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onCouponSubmitted(result);
	}

	protected void onCouponSubmitted(Boolean result) {
		progressDialog.dismiss();

		if (result) {

			this.activity.finish();

			DialogUtils.showToast(this.activity, "发表成功！");
		} else {
			DialogUtils.showToast(this.activity, "发表失败！");
		}
	}

}
