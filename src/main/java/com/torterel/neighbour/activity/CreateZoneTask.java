/*
 * Sends a prepared Store to ZoneApi.addZone on a background thread behind a progress dialog and
 * reports the returned Zone to NewZoneActivity. A null Zone leaves the activity open with a
 * failure toast. Otherwise the zone's id, name, Baidu coordinates and city id go into a result
 * Intent with result code 1, and the activity finishes so its caller receives them.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.ZoneApi;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.model2.Store;
import com.torterel.neighbour.model2.Zone;

/**
 * 创建小区任务
 *
 */
class CreateZoneTask extends AsyncTask<Void, Void, Zone> {
    final NewZoneActivity activity;
    /**
     * The Store handed unchanged to ZoneApi.addZone.
     */
    final Store zone;
    private ProgressDialog progressDialog;

    CreateZoneTask(NewZoneActivity activity, Store zone) {
        this.activity = activity;
        this.zone = zone;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "", "正在处理...");
    }

    @Override
    protected Zone doInBackground(Void... voids) {
        return createZone(voids);
    }

    @Override
    protected void onPostExecute(Zone zone) {
        onZoneCreated(zone);
    }

    protected Zone createZone(Void... voids) {
        return ZoneApi.addZone(zone);
    }

    protected void onZoneCreated(Zone zone) {
        progressDialog.dismiss();
        if (zone == null){
            DialogUtils.showToast(activity,"创建小区失败，请稍候再试...");
        } else {
            Intent intent = new Intent();
            intent.putExtra("id", zone.getId());
            intent.putExtra("name",zone.getName());
            intent.putExtra("baiduX",zone.getBaiduX());
            intent.putExtra("baiduY",zone.getBaiduY());
            intent.putExtra("cityId",zone.getCityId());
            activity.setResult(1, intent);
            activity.finish();
        }
    }
}
