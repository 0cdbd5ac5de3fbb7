/*
 * Fetches the zone shown on the zone page and writes its name into the zoneName text view. A
 * progress dialog opens before the request. ZoneApi is called with the page's zoneId off the UI
 * thread, and the result is shown back on the UI thread.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.ZoneApi;
import com.torterel.neighbour.model2.Zone;

class ZoneNameLoader extends AsyncTask<Void, Void, Zone> {

    private ProgressDialog dialog;

    final ZonePageActivity host;

    ZoneNameLoader(ZonePageActivity host) {
        this.host = host;
    }

    protected Zone loadZone(Void... params) {
        return ZoneApi.getZoneById(host.zoneId);
    }

    protected void showZone(Zone zone) {
        // A null zone leaves the label unchanged, but the dialog is still dismissed below.
        if (zone != null) {
            TextView zoneName = (TextView) host.findViewById(R.id.zoneName);
            zoneName.setText(zone.getName());
        }

        dialog.dismiss();
    }

    @Override
    protected Zone doInBackground(Void... params) {
        return loadZone(params);
    }

    @Override
    protected void onPostExecute(Zone result) {
        showZone(result);
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(host, "", "正在读取小区数据");
    }
}
