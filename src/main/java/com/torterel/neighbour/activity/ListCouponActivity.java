/*
 * Shows a pull-to-refresh list for one zone, reading the zone from the intent and requesting page
 * 1 at once. The refresh and footer listeners receive this activity, and loadCoupons builds a
 * CouponLoadTask for a zone and page and executes it.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.PullToRefreshListView;
import com.torterel.neighbour.view.TopNavView;

public class ListCouponActivity extends Activity {
	PullToRefreshListView listView;
	CouponAdapter couponAdapter;
	int zoneId;
	
	int page = 1;
	public void loadCoupons(final int zoneId,final int page) {
		CouponLoadTask task = new CouponLoadTask(this,zoneId,page);
		task.execute();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.list_coupon);
		listView = (PullToRefreshListView)findViewById(R.id.coupon_list_view);
		Intent intent = this.getIntent();
		// getExtras() is null when the intent carries no extras, so this screen has to be started
		// with some; a missing zoneId key reads as 0.
		Bundle bundle = intent.getExtras();
		zoneId = bundle.getInt("zoneId");
		
		this.loadCoupons(zoneId,1);
		
		TopNavView topNav  = (TopNavView)this.findViewById(R.id.top_nav);
		topNav.setTitle("优惠券");
		listView.setOnRefreshListener(new CouponRefreshListener(this));
		
		listView.setOnClickFooterRefreshListener (new CouponLoadMoreListener(this));
		

	}

	

}
