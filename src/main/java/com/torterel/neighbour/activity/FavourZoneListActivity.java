/*
 * Sets up a pull-to-refresh list screen whose loading and cancelling are done by tasks, each built
 * with this activity and one argument and then executed. onCreate attaches refresh and footer
 * listeners that receive this activity, then starts the first refresh; listView, adapter and page
 * are left on the activity for those helpers.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.PullToRefreshListView;
import com.torterel.neighbour.view.TopNavView;

public class FavourZoneListActivity extends Activity {
	PullToRefreshListView listView;
	FavourZoneAdapter adapter;
	int page = 1;
	
	final void cancelFavourZone(final int favourId) {
		CancelFavourZoneTask cancelFavourZoneTask= new CancelFavourZoneTask(this,favourId);
		cancelFavourZoneTask.execute();
	}
	public void loadPage(int startPage) {
		FavourZoneLoadTask itemLoadTask = new FavourZoneLoadTask(this,startPage);
		itemLoadTask.execute();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.favour_zone_list);
		
		TopNavView topNav = (TopNavView)findViewById(R.id.top_nav);
		topNav.setTitle("收藏的小区");
		
		listView = (PullToRefreshListView)findViewById(R.id.favour_zone_listview);

		listView.setOnRefreshListener(new FavourZoneRefreshListener(this));
		
		listView.setOnClickFooterRefreshListener (new FavourZoneLoadMoreListener(this));
		
		// The list starts with no adapter, and onRefreshing comes last so that both listeners are
		// already attached when the list enters its refreshing state.
		listView.setAdapter(null);
		
		listView.onRefreshing();

	}
}
