/*
 * Loads the shake results for a message and shows them in the activity's list. onPreExecute opens
 * a progress dialog, the worker thread fetches results for the "msgId" extra, and onPostExecute
 * sorts them, binds a new adapter and closes the dialog.
 */
package com.torterel.neighbour.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.MerchantApi;

import java.util.Collections;
import java.util.List;

class ShakeResultLoadTask extends AsyncTask<Void, Integer, List> {
    private ProgressDialog progressDialog;

    final ListShakeResultActivity activity;

    ShakeResultLoadTask(ListShakeResultActivity aActivity){
        activity = aActivity;
    }

    protected List loadResults(Void... args) {
        Intent intent = activity.getIntent();
        // A missing extra gives msgId 0, which is still passed to the request.
        int msgId = intent.getIntExtra("msgId", 0);

        List list = MerchantApi.getShakeResults(msgId);
        return list;
    }

    protected void showResults(List list){
        if (list != null) {
            Collections.sort(list, new ShakeUserComparator(this));
        }

        // The adapter is built even when the list is null, since ShakeResultAdapter swaps null for
        // an empty list.
        ShakeResultAdapter adapter = new ShakeResultAdapter(activity, activity, list);

        ListView listView = (ListView) activity.findViewById(R.id.shake_result_list);

        listView.setAdapter(adapter);

        // progressDialog is set in onPreExecute, which AsyncTask runs before onPostExecute, so it
        // exists here.
        progressDialog.dismiss();
    }


    @Override
    protected List doInBackground(Void... params) {
        return loadResults(params);
    }

    @Override
    protected void onPostExecute(List result) {
        showResults(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity,
                "",
                "正在读取摇一摇结果...");
    }
}
