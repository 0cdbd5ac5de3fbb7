/*
 * Keyword search over the zones of one city. The activity keeps cityId, the progress dialog, the
 * result adapter and the list view in package fields and passes itself to its search handler.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.Zone;
import com.torterel.neighbour.view.SearchHouseBarView;
import com.torterel.neighbour.view.TopNavView;

/**
 * 搜索小区页面
 * <p>
 * Searches the zones of the user's city by keyword: the search bar posts the keyword to
 * HouseSearchHandler, whose HouseSearchTask fills the list. A result opens that zone's
 * neighbours.
 */
public class SearchHouseActivity extends Activity {

	int cityId;
	ProgressDialog progressDialog;
	/**
	 * Assigned outside this class; the click handler reads whichever adapter is current.
	 */
	HouseResultAdapter adapter;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_house);

		TopNavView topNav = (TopNavView) findViewById(R.id.top_nav);
		topNav.setTitle("搜索小区");

		// No starter passes a city: the session user's city is searched.
		cityId = getIntent().getIntExtra("cityId", CommonUtils.getUserSession().getCityId());

		SearchHouseBarView searchBar = (SearchHouseBarView) findViewById(R.id.search_bar);
		searchBar.setQueryHint("请输入小区名称");
		// The handler is given the activity itself, which lets it reach these package fields.
		searchBar.setSearchHandler(new HouseSearchHandler(this));

		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the current adapter, which must hold Zone objects.
				Zone zone = (Zone) adapter.getItem(position);
				Intent intent = new Intent(SearchHouseActivity.this, ListNeighbourActivity.class);
				intent.putExtra("zoneId", zone.getId());
				startActivity(intent);
			}
		});
	}
}
