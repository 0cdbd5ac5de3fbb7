/*
 * Opens a pull-to-refresh list of users for one zone, taken from the zoneId extra or else the
 * session's zone. The first page is requested in onCreate. The refresh and footer listeners
 * receive this activity, and loadUsers builds an AroundUserLoadTask for a zone and page and
 * executes it.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.view.PullToRefreshListView;
import com.torterel.neighbour.view.TopNavView;

public class ListAroundUserActivity extends Activity {
	PullToRefreshListView listView;
	AroundUserAdapter adapter;
	int zoneId;
	int page = 1;
	public void loadUsers(final int zoneId,final int page) {
		AroundUserLoadTask task = new AroundUserLoadTask(this,zoneId,page);
		task.execute();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.list_around_user);
		
		TopNavView topNav = (TopNavView)findViewById(R.id.top_nav);
		topNav.setTitle("小区附近的人");
		
		
		
		listView = (PullToRefreshListView)findViewById(R.id.list_container);
		Intent intent = this.getIntent();
		zoneId = intent.getIntExtra("zoneId", CommonUtils.getUserSession().getZoneId());
		// The first page is requested before the listeners are attached; the zone id stays in the
		// zoneId field alongside page.
		this.loadUsers(zoneId,1);
		
		listView.setOnRefreshListener(new AroundUserRefreshListener(this));
		
		listView.setOnClickFooterRefreshListener (new AroundUserLoadMoreListener(this));


	}
}
