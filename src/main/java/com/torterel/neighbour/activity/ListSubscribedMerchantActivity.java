/*
 * Lists the merchants the user subscribes to in a pull-to-refresh list. loadMerchants runs a
 * MerchantLoadTask for one page, and pageNo, starting at 1, is the page state kept on this
 * activity, which both list listeners receive.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.PullToRefreshListView;
import com.torterel.neighbour.view.TopNavView;

public class ListSubscribedMerchantActivity extends Activity {

	PullToRefreshListView merchantListView;
	MerchantAdapter merchantAdapter;
	int pageNo = 1;

	final void loadMerchants(int pageNo){
		new MerchantLoadTask(this,pageNo).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_subscribed_merchant);

		merchantListView = (PullToRefreshListView) findViewById(R.id.data_list_view);
		TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
		topNavView.setTitle("商家订阅");
		merchantListView.setOnRefreshListener(new MerchantPageResetListener(this));
		merchantListView.setOnClickFooterRefreshListener(new MerchantPageNextListener(this));
		// No task is started directly here; the first load is left to the list's onRefreshing
		// call.
		merchantListView.onRefreshing();
	}

}
