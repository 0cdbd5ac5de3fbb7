/*
 * Creates a zone from the chosen house and selects it for the current user in the background,
 * behind a progress dialog. On success SelectZoneActivity opens the home page of
 * activity.selectedZone; otherwise a toast is shown.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.ZoneApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.model2.Store;
import com.torterel.neighbour.model2.Zone;

class SelectZoneTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Kept on the task, not on the activity, so only this task shows and dismisses it.
     */
    private ProgressDialog progressDialog;
    final SelectZoneActivity activity;
    final Store house;

    SelectZoneTask(SelectZoneActivity activity, Store house) {
        this.activity = activity;
        this.house = house;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "", "正在处理...");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Zone zone = ZoneApi.createZone(house);
        return activity.selectZone(zone, CommonUtils.getUserSession());
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // Dismissed before either branch, so the dialog closes on success and on failure.
        progressDialog.dismiss();            

        if (!ok) {
            DialogUtils.showToast(activity, "选择住宅小区失败，请稍候再试");
            return;
        }
        activity.openHomePage(activity.selectedZone.getId());
    }
}
