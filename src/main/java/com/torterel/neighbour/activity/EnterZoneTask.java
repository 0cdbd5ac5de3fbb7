/*
 * Enters the chosen zone for SelectSearchZoneActivity off the main thread. A progress dialog is
 * shown first, then activity.selectZone runs in the background with the current user session. If
 * that returns true, the home page opens with the id read from activity.selectedZone.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.model2.Zone;

class EnterZoneTask extends AsyncTask<Void, Void, Boolean> {
    final SelectSearchZoneActivity activity;
    final Zone zone;

    EnterZoneTask(SelectSearchZoneActivity act, Zone zone) {
        this.activity = act;
        this.zone = zone;
    }

    @Override
    protected void onPreExecute() {
        // Stored on the activity so onPostExecute can dismiss this same dialog.
        activity.progressDialog = ProgressDialog.show(activity, "", "正在进入小区...");
    }

    @Override
    protected Boolean doInBackground(Void... x) {
        return activity.selectZone(zone, CommonUtils.getUserSession());
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        activity.progressDialog.dismiss();

        if (!ok) {
            DialogUtils.showToast(activity, "进入小区失败，请稍候再试...");
            return;
        }
        activity.openHomePage(activity.selectedZone.getId());
    }
}
