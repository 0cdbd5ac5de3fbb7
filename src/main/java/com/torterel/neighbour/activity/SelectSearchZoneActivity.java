/*
 * Drives the zone search for one city. onCreate reads the city and location extras and wires three
 * listeners, which call back into searchHouses and selectHouse or open the add-zone flow. The
 * background work runs in AsyncTasks built with this activity, whose package-private fields are
 * shared with those classes. selectZone is the background step of a pick and openHomePage the
 * final one. A zone made elsewhere comes back through onActivityResult and is entered by
 * EnterZoneTask.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.R;
import com.torterel.neighbour.model2.Store;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.model2.Zone;
import com.torterel.neighbour.view.TopNavView;

/**
 * 搜索小区页面
 * <p>
 * Searches the houses of one city ("cityId", "cityName") by keyword. A pick finds or creates its
 * zone, moves the user there and opens the home page; the add button creates a new zone
 * (NewZoneActivity) and enters it when that screen returns it.
 */
public class SelectSearchZoneActivity extends Activity {

	/**
	 * Request code of NewZoneActivity, which answers with result code 1.
	 */
	static final int REQUEST_CODE = 1;

	/**
	 * The "bX" and "bY" extras, passed on to NewZoneActivity.
	 */
	static float baiduX = 0.0F;
	static float baiduY = 0.0F;

	/**
	 * Stays 0 when the "cityId" extra is missing.
	 */
	int cityId;
	String cityName;
	String searchKeyword;
	ListView listView;
	/**
	 * Read by SearchZoneItemClickListener to map a tapped position to its Store, so rows can only
	 * be tapped once it has been set on the list.
	 */
	BaseAdapter adapter;
	ProgressDialog progressDialog;
	/**
	 * Written by selectZone on the background thread.
	 */
	Zone selectedZone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_search_zone);
		// Finished together with the other selection screens once a zone is chosen.
		MainApplication.items.add(this);

		cityId = getIntent().getIntExtra("cityId", 0);
		cityName = getIntent().getStringExtra("cityName");
		baiduX = getIntent().getFloatExtra("bX", 0.0F);
		baiduY = getIntent().getFloatExtra("bY", 0.0F);

		TopNavView topNav = (TopNavView) findViewById(R.id.top_nav);
		topNav.setTitle(cityName);

		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new SearchZoneItemClickListener(this));

		findViewById(R.id.post_search).setOnClickListener(new ZoneSearchClickListener(this));
		findViewById(R.id.add_zone).setOnClickListener(new AddZoneClickListener(this));
	}

	/**
	 * Searches the city's houses named like the keyword (one page).
	 */
	void searchHouses(String keyword, int page) {
		// A new task per call, since an AsyncTask instance can be executed only once.
		new ZoneListLoadTask(this, keyword, page).execute();
	}

	/**
	 * Finds or creates the zone of the chosen house and moves the user there.
	 */
	void selectHouse(Store house) {
		new ZoneSelectTask(this, house).execute();
	}

	/**
	 * Runs off the UI thread. Keeps the zone as selectedZone; null gives false.
	 */
	Boolean selectZone(Zone zone, UserInfo user) {
		selectedZone = zone;
		// Delegates to the shared static in SelectZoneActivity, so both pick screens move the user
		// the same way.
		return SelectZoneActivity.moveUser(zone, user);
	}

	void openHomePage(int zoneId) {
		SelectZoneActivity.openHomePage(this, zoneId);
	}

	/**
	 * NewZoneActivity returns the created (or already existing) zone: enter it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and any other result code, such as RESULT_CANCELED (0), are ignored;
		// data is only read after both checks pass.
		if (requestCode == REQUEST_CODE && resultCode == 1) {
			// The zone is rebuilt from extras: a missing id or cityId gives 0, and a missing
			// coordinate gives 0.0.
			Zone zone = new Zone();
			zone.setId(data.getIntExtra("id", 0));
			zone.setName(data.getStringExtra("name"));
			zone.setBaiduX(data.getFloatExtra("baiduX", 0));
			zone.setBaiduY(data.getFloatExtra("baiduY", 0));
			zone.setCityId(data.getIntExtra("cityId", 0));
			new EnterZoneTask(this, zone).execute();
		}
	}
}
