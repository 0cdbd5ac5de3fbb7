/*
 * Submits one shake-lottery attempt for the current user and for the msgId carried in the
 * activity's intent. It then maps the result code to ShakeLuckyActivity's UI: error text,
 * wrong-time text, or the joined view.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.MerchantApi;
import com.torterel.neighbour.image.CommonUtils;

class LotteryResultTask extends AsyncTask<Void, Void, Integer> {
	final ShakeLuckyActivity activity;

	LotteryResultTask(ShakeLuckyActivity activity) {
	    this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... x) {
		Intent intent = activity.getIntent();
		// Defaults to 0 when the intent carries no msgId.
		int msgId = intent.getIntExtra("msgId", 0);
		
		return MerchantApi.tryShake(CommonUtils.getUserSession().getUserId(), msgId);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		if (result == MerchantApi.RESULT_FAILED) {
		    activity.infoView.setText("发生错误，请稍候再试...");
            return;
		}
		
		if (result == MerchantApi.RESULT_JOINED) {
		    activity.showLotteryJoined();
		    return;
		}
		
		if (result == MerchantApi.RESULT_TIMEOUT) {
		    activity.infoView.setText("时间不对，请查看具体的摇一摇抽奖时间!");
            return;
		}
		
		// Success shows the same joined view as an earlier join; any code not checked here leaves
		// the UI unchanged.
		if (result == MerchantApi.RESULT_SUCCESS) {
		    activity.showLotteryJoined();
		}
	}
}
