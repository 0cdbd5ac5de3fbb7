package com.torterel.neighbour.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.MerchantApi;
import com.torterel.neighbour.image.ProgressTask;

/**
 * Unsubscribes the detail screen's merchant and switches the tapped view's image to the off state.
 */
class UnsubscribeTask extends ProgressTask {
    final SubscribeClickListener parent;
    final View view;

    UnsubscribeTask(SubscribeClickListener parent,
                    Context context, String title, String msg, View view) {
        super(context, title, msg);
        this.parent = parent;
        this.view = view;
    }

    protected Boolean unsubscribe(Void... params) {
        return MerchantApi.unsubscribe(
                parent.activity.merchant.getId());
    }

    /**
     * Runs after ProgressTask's post step. The image and the hasSub flag are set to off only when
     * the server has unsubscribed.
     */
    protected void onUnsubscribed(Boolean result) {
        super.onPostExecute(result);
        if (!result) {
            return;
        }
        ((ImageView) view).setImageResource(R.drawable.btn_check_off_normal);
        parent.activity.merchant.setHasSub(false);
    }

    /**
     * ProgressTask takes Void params, the empty array SubscribeClickListener passes.
     */
    protected Object doInBackground(Void... params) {
        return this.unsubscribe(params);
    }

    protected void onPostExecute(Object result) {
        this.onUnsubscribed((Boolean) result);
    }
}
