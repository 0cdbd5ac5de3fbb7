/*
 * Adds a shop in the background behind a progress dialog. onPreExecute opens the dialog,
 * doInBackground delegates to saveShop, which uploads the selected photos, fills a Shop from the
 * NewShopActivity form fields and the session user id, and sends it through ShopApi.addShop.
 * onPostExecute passes the Boolean result to onSaveResult, which dismisses the dialog and either
 * finishes the activity with a success toast or leaves it open with a failure toast.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.ShopApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.image.SpinnerItem;
import com.torterel.neighbour.image.UploadUtils;
import com.torterel.neighbour.model2.Shop;

import java.util.List;

class AddShopTask extends AsyncTask<Void, Void, Boolean> {
    final NewShopActivity activity;
    private ProgressDialog progressDialog;

    AddShopTask(NewShopActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "请稍候", "正在添加...");
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return saveShop(voids);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onSaveResult(success);
    }

    protected Boolean saveShop(Void... voids) {
        List photos = UploadUtils.uploadImages("shop",activity.photoView.getSelectedPhotoes());
        Shop shop = new Shop();
        // Only the first uploaded image URL becomes the shop picture; with no uploaded photos the
        // picture is set to an empty string.
        if(photos.size()>0){
            shop.setPic((String)photos.get(0));
        } else {
            shop.setPic("");
        }
        shop.setName(activity.nameEditText.getText().toString());
        shop.setAddress(activity.addressEditText.getText().toString());
        shop.setDesc(activity.introEditText.getText().toString());
        shop.setPhone(activity.phoneEditText.getText().toString());
        // The spinner's selected item must be a SpinnerItem for this cast to succeed; its value
        // becomes the shop type.
        shop.setType(((SpinnerItem)activity.typeSpinner.getSelectedItem()).getValue());
        shop.setUserId(CommonUtils.getUserSession().getUserId());
        return ShopApi.addShop(shop);
    }

    protected void onSaveResult(Boolean success) {
        progressDialog.dismiss();
        if (success){
            activity.finish();
            DialogUtils.showToast(activity, "添加成功！");
        } else {
            DialogUtils.showToast(activity, "添加失败！");
        }
    }
}
