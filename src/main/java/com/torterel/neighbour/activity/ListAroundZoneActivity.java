/*
 * Shows a pull-to-refresh list for one zone, taken from the zoneId extra or else the session's
 * zone. Page 1 is requested right away, then refresh and footer listeners are attached with this
 * activity. loadZones builds a ZoneLoadTask for a zone and page and executes it.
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

public class ListAroundZoneActivity extends Activity {
	PullToRefreshListView listView;
	ZoneAdapter adapter;
	int zoneId;
	int page = 1;
	public void loadZones(final int zoneId,final int page) {
		ZoneLoadTask task = new ZoneLoadTask(this,zoneId,page);
		task.execute();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.list_around_zone);
		
		TopNavView topNav = (TopNavView)findViewById(R.id.top_nav);
		topNav.setTitle("附近的小区");
		
		listView = (PullToRefreshListView)findViewById(R.id.list_container);
		Intent intent = this.getIntent();
		// The chosen zone id is stored on the activity next to page before the first load.
		zoneId = intent.getIntExtra("zoneId", CommonUtils.getUserSession().getZoneId());
		this.loadZones(zoneId,1);
		listView.setOnRefreshListener(new ZoneRefreshListener(this));
		listView.setOnClickFooterRefreshListener (new ZoneLoadMoreListener(this));

	}
}
