/*
 * Adds a zone page item to the current user's favourites in the background. onPreExecute shows a
 * progress dialog and hides the clicked button. doInBackground sends a Bounds built from the item
 * id, the zone type and the user id. onPostExecute closes the dialog, and on failure it shows the
 * button again with a toast.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.torterel.neighbour.api2.FavourApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.model2.Bounds;

class CollectTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * 弹出的进度化对话框
     */
    private ProgressDialog dialog;
    final CollectClickListener host;
    final View view;

    CollectTask(CollectClickListener host, View view) {
        this.host = host;
        this.view = view;
    }

    /**
     * 收藏方法
     */
    protected Boolean doCollect(Void... params) {
        // The fields here carry the request: top holds the item id, bottom holds TYPE_ZONE and
        // right holds the current user id.
        Bounds bounds = new Bounds();
        bounds.setTop(host.itemId);
        bounds.setBottom(Bounds.TYPE_ZONE);
        bounds.setRight(CommonUtils.getApp().getCurrentUser().getUserId());
        return FavourApi.addFavour(bounds);
    }

    /**
     * 处理收藏请求的结果，关闭进度化对话框
     */
    protected void onCollectResult(Boolean result) {
        dialog.dismiss();
        // On success the button stays hidden, so this view does not offer the same item again.
        if (!result) {
            view.setVisibility(View.VISIBLE);
            DialogUtils.showToast(host.host, "添加收藏失败");
        }
    }

    /**
     * 在后台线程中进行收藏请求
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        return doCollect(params);
    }

    /**
     * 在后台请求返回信息后回到UI线程，进行结果的处理
     */
    @Override
    protected void onPostExecute(Boolean result) {
        onCollectResult(result);
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(host.host, "", "正在收藏。。。");
        view.setVisibility(View.GONE);// 若用户点击了收藏按钮，则不显示收藏按钮了
        DialogUtils.showToast(host.host, "");
    }
}
