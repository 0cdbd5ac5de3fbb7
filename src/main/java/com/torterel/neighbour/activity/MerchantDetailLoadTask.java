/*
 * Loads a merchant by id in the background behind ProgressTask's dialog. doInBackground calls
 * loadMerchant, which asks MerchantApi. onPostExecute hands the result to onMerchantLoaded.
 */
package com.torterel.neighbour.activity;

import android.content.Context;

import com.torterel.neighbour.api2.MerchantApi;
import com.torterel.neighbour.model2.Merchant;
import com.torterel.neighbour.image.ProgressTask;

class MerchantDetailLoadTask extends ProgressTask {
    final MerchantDetailActivity activity;
    final int merchantId;

    MerchantDetailLoadTask(MerchantDetailActivity activity,
                           Context context, String title, String msg, int merchantId) {
        super(context, title, msg);
        this.activity = activity;
        this.merchantId = merchantId;
    }

    protected Merchant loadMerchant(Void... params) {
        return MerchantApi.getMerchant(merchantId);
    }

    protected void onMerchantLoaded(Merchant merchant) {
        // ProgressTask's post step runs first. A null result leaves the activity's merchant and
        // its display as they were. Otherwise the merchant is stored on the activity before
        // showMerchantInfo reads it.
        super.onPostExecute(merchant);
        if (merchant != null) {
            activity.merchant = merchant;
            activity.showMerchantInfo();
        }
    }

    protected Object doInBackground(Void... params) {
        return this.loadMerchant(params);
    }

    protected void onPostExecute(Object result) {
        this.onMerchantLoaded((Merchant) result);
    }
}
