/*
 * Fetches the activity's zone in the background and writes its name and member count into the top
 * navigation title.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.ZoneApi;
import com.torterel.neighbour.model2.Zone;
import com.torterel.neighbour.view.TopNavView;

class LoadNeighbourInfoTask extends AsyncTask<Void, Void, Zone> {

    final ListNeighbourActivity activity;

    LoadNeighbourInfoTask(ListNeighbourActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Zone doInBackground(Void... params) {
        return loadNeighbourInfo();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(Zone zone) {

        showZoneInfo(zone);
    }

    protected Zone loadNeighbourInfo() {
        // Looks the zone up by the activity's zoneId on the worker thread.
        return ZoneApi.getZoneById(activity.zoneId);
    }

    protected void showZoneInfo(Zone zone) {

        // A null zone leaves the title as it was. Otherwise a zone named Maple with 12 users is
        // shown as "Maple(12人)".
        if (zone != null) {
            ((TopNavView) activity.findViewById(R.id.top_nav)).setTitle(
                    zone.getName() + "(" + zone.getUserCount() + "人)");
        }
    }
}
