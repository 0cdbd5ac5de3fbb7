/*
 * Fetches a page of zone users in the background while a progress dialog blocks the activity.
 * Afterwards it either hides the neighbour grid or fills it with the users sorted by ascending id.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.model2.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads one page of users of the zone and builds a new grid adapter each run, so every load
 * replaces what the grid showed.
 */
class LoadNeighbourTask extends AsyncTask<Void, Integer, List> {

    final ListNeighbourActivity activity;
    final int zoneId;
    final int pageIndex;
    private ProgressDialog progressDialog;

    LoadNeighbourTask(ListNeighbourActivity activity, int zoneId, int pageIndex) {
        this.activity = activity;
        this.zoneId = zoneId;
        this.pageIndex = pageIndex;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "", "正在读取数据...");
    }

    @Override
    protected List doInBackground(Void... arg0) {
        return UserApi.getUsersInZone(zoneId, pageIndex);
    }

    @Override
    protected void onPostExecute(List result) {
        // A null or empty page hides the grid without clearing it, so the old adapter stays
        // attached.
        if (result == null || result.size() == 0) {
            activity.neighbourGrid.setVisibility(View.GONE);
        }
        else {
            Collections.sort(result, new NeighbourComparator(this));
            // The adapter starts with an empty list and setItems swaps in the result, so the
            // sorted result list itself backs the grid.
            activity.adapter = new NeighbourAdapter(activity, activity, new ArrayList<UserInfo>());
            activity.adapter.setItems(result);
            activity.neighbourGrid.setAdapter(activity.adapter);
            activity.neighbourGrid.setVisibility(View.VISIBLE);
        }
        // The dialog is dismissed on both branches.
        progressDialog.dismiss();
    }
}
