/*
 * Publishes a goods listing: it uploads the chosen photos, then posts a Product built from the
 * form values, all in the background behind a progress dialog. The outcome reaches the UI step as
 * a map with a Boolean under "result" and a message under "msg".
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.GoodsApi;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.image.UploadUtils;
import com.torterel.neighbour.model2.Product;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.view.AddPhotoView;

import java.util.HashMap;
import java.util.List;

class PublishGoodsTask extends AsyncTask<Void, Void, HashMap> {

	final NewGoodsActivity activity;
	final AddPhotoView photoView;
	final String title;
	final String description;
	final String price;
	final String contact;
	final UserInfo user;
	/**
	 * Built once per task and returned by doInBackground, so the map that reaches onPostExecute is
	 * this same object.
	 */
	private HashMap result = new HashMap();
	private ProgressDialog progressDialog;

	PublishGoodsTask(NewGoodsActivity activity,
			AddPhotoView photoView, String title, String description,
			String price, String contact, UserInfo user) {
		this.activity = activity;
		this.photoView = photoView;
		this.title = title;
		this.description = description;
		this.price = price;
		this.contact = contact;
		this.user = user;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(this.activity, "请稍候", "正在发表...");
	}

	@Override
	protected HashMap doInBackground(Void... params) {
		return uploadAndPublish(params);
	}

	protected HashMap uploadAndPublish(Void... params) {
		// 上传图片，返回图片路径
		List imagePaths = UploadUtils.uploadImages("trade",
				this.photoView.getSelectedPhotoes());
		// Failure is declared only when photos were selected but no paths came back; with no
		// photos, an empty path list is accepted and posting goes on.
		if (this.photoView.getSelectedPhotoes().size() > 0
				&& imagePaths.size() == 0) {
			this.result.put("result", false);
			this.result.put("msg", "图片上传失败！");

			return result;
		}

		Product goods = new Product();
		// Product fields carry the listing: title in logo, description in thumbnail, price in
		// address, contact in summary, user id in category id and zone id in sort order.
		goods.setLogo(this.title);
		goods.setThumbnail(this.description);
		goods.setAddress(this.price);
		goods.setSummary(this.contact);
		goods.setCategoryId(this.user.getUserId());
		// 图片路径
		goods.setImagePaths(DateStringUtils.joinWithSemicolon(imagePaths));
		goods.setSortOrder(this.activity.zoneId);

		boolean postResult = GoodsApi.postGoods(goods);

		this.result.put("result", postResult);
		if (postResult) {
			this.result.put("msg", "发布成功！");

			// The activity is finished right after a successful post, before the toast is shown.
			this.activity.finish();
		} else {
			this.result.put("msg", "发布失败！");
		}

		return result;
	}

	@Override
	protected void onPostExecute(HashMap result) {
		onPublishResult(result);
	}

	protected void onPublishResult(HashMap result) {
		super.onPostExecute(result);

		progressDialog.dismiss();

		// Every path puts a Boolean under "result", so this cast and unboxing always have a value;
		// both branches show the stored message.
		if (((Boolean) result.get("result")).booleanValue()) {
			DialogUtils.showToast(this.activity, result.get("msg").toString());

		} else {

			DialogUtils.showToast(this.activity, result.get("msg").toString());
		}
	}

}
