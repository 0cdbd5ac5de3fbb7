package com.torterel.neighbour.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.MerchantApi;
import com.torterel.neighbour.image.ProgressTask;

/**
 * Subscribes the detail screen's merchant and switches the tapped view's image to the on state.
 */
class SubscribeTask extends ProgressTask {
    final SubscribeClickListener parent;
    final View view;

    SubscribeTask(SubscribeClickListener parent,
                  Context context, String title, String msg, View view) {
        super(context, title, msg);
        this.parent = parent;
        this.view = view;
    }

    protected Boolean subscribe(Void... params) {
        return MerchantApi.subscribe(
                parent.activity.merchant.getId());
    }

    /**
     * Runs after ProgressTask's post step. The image and the hasSub flag are set to on only when
     * the server has subscribed.
     */
    protected void onSubscribed(Boolean result) {
        super.onPostExecute(result);
        if (!result) {
            return;
        }
        ((ImageView) view).setImageResource(R.drawable.btn_check_on_normal);
        parent.activity.merchant.setHasSub(true);
    }

    /**
     * ProgressTask takes Void params, the empty array SubscribeClickListener passes.
     */
    protected Object doInBackground(Void... params) {
        return this.subscribe(params);
    }

    protected void onPostExecute(Object result) {
        this.onSubscribed((Boolean) result);
    }
}
