/*
 * Chooses a zone by location. onCreate shows a cancellable progress dialog and requests a location
 * with ZoneLocationListener; loadZonesAt lists houses once a point is known. Tapped rows reach
 * selectHouse through NearbyZoneItemClickListener, and its task runs selectZone off the UI thread,
 * then openHomePage. moveUser and openHomePage are static so SelectSearchZoneActivity shares them.
 * openHomePage finishes every screen registered in MainApplication.items, which is why each
 * selection screen adds itself there in onCreate.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.PreferenceUtils;
import com.torterel.neighbour.model2.Store;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.model2.Zone;
import com.torterel.neighbour.view.TopNavView;

import java.util.List;

/**
 * 选择小区页面
 * <p>
 * Chooses the user's home zone after login or registration: lists the houses around the device's
 * location; a pick finds or creates its zone, moves the user there and opens the home page. The
 * button under the list goes to the city list to search zones instead.
 */
public class SelectZoneActivity extends Activity {

	/**
	 * The located point, longitude as X and latitude as Y; the city search passes it on.
	 */
	static float baiduX = 0.0F;
	static float baiduY = 0.0F;

	ProgressDialog progressDialog;
	ListView listView;
	Button nextButton;
	BaseAdapter adapter;
	Zone selectedZone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_zone);
		// Finished together with the other selection screens once a zone is chosen.
		MainApplication.items.add(this);

		TopNavView topNav = (TopNavView) findViewById(R.id.top_nav);
		topNav.setTitle("选择小区");

		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new NearbyZoneItemClickListener(this));

		nextButton = (Button) findViewById(R.id.next_button);
		nextButton.setOnClickListener(new OpenCityClickListener(this));

		// ZoneLocationListener dismisses the dialog when the location comes; with no location it
		// can be cancelled and the user searches by city.
		progressDialog = ProgressDialog.show(this, "", "正在定位...", true, true);
		CommonUtils.requestLocation(new ZoneLocationListener(this));
	}

	/**
	 * Lists one page of the houses around the point.
	 */
	void loadZonesAt(float x, float y, int page) {
		// page picks which slice of results is fetched; a fresh task is made on every call.
		new LoadNearbyZonesTask(this, x, y, page).execute();
	}

	/**
	 * Finds or creates the zone of the chosen house and moves the user there.
	 */
	void selectHouse(Store house) {
		new SelectZoneTask(this, house).execute();
	}

	/**
	 * Runs off the UI thread. Keeps the zone as selectedZone; null (the zone could not be had)
	 * gives false.
	 */
	Boolean selectZone(Zone zone, UserInfo user) {
		selectedZone = zone;
		// On success moveUser updates the passed user object in place.
		return moveUser(zone, user);
	}

	void openHomePage(int zoneId) {
		openHomePage(this, zoneId);
	}

	/**
	 * Moves the user into the zone on the server and, when that succeeds, in the session and in
	 * the preferences that login fills and the next start reads. Runs off the UI thread.
	 */
	static Boolean moveUser(Zone zone, UserInfo user) {
		// Checked first, so no server call is made for a missing zone and user is only
		// dereferenced after it.
		if (zone == null) {
			return false;
		}
		// The local copies below change only when this reports true, so a failed move leaves the
		// session and preferences on the old zone.
		Boolean moved = UserApi.changeZoneId(user.getUserId(), zone.getId(), zone.getCityId());
		if (moved) {
			user.setZoneId(zone.getId());
			user.setZoneName(zone.getName());
			user.setCityId(zone.getCityId());
			// Each field goes under its own key; the coordinates are stored as strings, e.g.
			// 116.4f becomes "116.4", so readers must parse them back.
			PreferenceUtils.putInt("zoneId", zone.getId());
			PreferenceUtils.putInt("cityId", zone.getCityId());
			PreferenceUtils.putString("zoneName", zone.getName());
			PreferenceUtils.putString("zoneBaiduX", String.valueOf(zone.getBaiduX()));
			PreferenceUtils.putString("zoneBaiduY", String.valueOf(zone.getBaiduY()));
		}
		return moved;
	}

	/**
	 * Opens the home page on the zone and closes the selection screens (and the login screens
	 * kept in MainApplication.items).
	 */
	static void openHomePage(Activity activity, int zoneId) {
		Intent intent = new Intent(activity, HomePageActivity.class);
		intent.putExtra("zoneId", zoneId);
		activity.startActivity(intent);
		// startActivity runs before the finishes, so the home page is already launched when the
		// old screens close; null entries are skipped.
		for (Activity item : (List<Activity>) MainApplication.items) {
			if (item != null)
				item.finish();
		}
		// The caller is finished explicitly whether or not it is in items.
		activity.finish();
	}
}
