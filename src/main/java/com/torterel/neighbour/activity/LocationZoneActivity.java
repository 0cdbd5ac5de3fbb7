/*
 * Lets the user pick a zone location on a map. It starts the map SDK, centres on the coordinates
 * passed in the bX and bY extras, and adds a confirm button to the nav bar. Map clicks go to
 * ReverseGeocodeClickListener, the search button goes to GeocodeClickListener, and search results
 * come back to ZoneSearchListener, each of which is handed this activity. The map manager and view
 * follow the activity lifecycle, and every lifecycle method checks them for null because setup in
 * onCreate can fail partway.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mobstat.StatService;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.torterel.neighbour.Constants;
import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.SystemApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.view.MyMapView;
import com.torterel.neighbour.view.TopNavView;

public class LocationZoneActivity extends Activity {

	private int cityId;
	private float baiduX;
	private float baiduY;
	String cityName;
	String zoneTag;
	String zoneAddress;

	float lastX = 0, lastY = 0;
	private BMapManager mapManager = null;
	MyMapView mapView = null;
	private MapController mapController = null;
	int searchStatus = 0;
	MKMapViewListener mapListener = null; // 地图事件监听器
	MKSearch searchModule = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//初始化地图模块
		try {
			// If the map manager or the layout fails, the error is recorded as an event, reported
			// and shown as a toast, and the activity finishes. The return skips the rest of
			// onCreate, which needs the layout.
			mapManager = new BMapManager(getApplication());
			mapManager.init("YOUR_BAIDU_MAP_KEY", null);
			setContentView(R.layout.location_zone);
		} catch (Exception e) {
			StatService.onEvent(this, "4", Constants.mapLocationInitManagerError);
			SystemApi.reportCrash(CommonUtils.buildErrorReport(this, e));
			DialogUtils.showToast(this, "地图定位暂时不可用");
			finish();
			return;
		}
		//绑定导航栏
		TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
		topNavView.setTitle("定位小区");
		Button topRight = new Button(this);
		LayoutParams topRightParams = new LayoutParams(CommonUtils.dpToPx(this, 50), LayoutParams.FILL_PARENT);
		int margin = CommonUtils.dpToPx(this, 2);
		topRightParams.setMargins(0, margin, margin, margin);
		topRight.setLayoutParams(topRightParams);
		topRight.setText("");
		topRight.setBackgroundResource(R.drawable.save_button_style);
		topRight.setOnClickListener(new ZoneConfirmListener(this));
		LinearLayout topNavRight = (LinearLayout) topNavView.findViewById(R.id.top_nav_right);
		topNavRight.addView(topRight);
		
		//初始化定位模块
		cityId = getIntent().getIntExtra("cityId", 0);
		cityName = getIntent().getStringExtra("cityName");
		baiduX = getIntent().getFloatExtra("bX", 0);
		baiduY = getIntent().getFloatExtra("bY", 0);
		System.out.println(cityId + "-" + cityName + "-" + baiduX + "-" + baiduY);
		try {
			searchModule = new MKSearch();
			searchModule.init(mapManager, new ZoneSearchListener(this));
			
			mapView = (MyMapView) findViewById(R.id.bmapView);
			mapController = mapView.getController();
			mapController.enableClick(true);
			// Zero in either coordinate counts as no location, so the map is neither centred nor
			// reverse-geocoded.
			if(baiduX != 0 && baiduY != 0){
				// GeoPoint takes latitude then longitude in millionths of a degree, so Y goes
				// first. For example, bY 30.5 and bX 120.25 give GeoPoint(30500000, 120250000),
				// and the int cast drops anything past six decimals.
				GeoPoint clickLocation = new GeoPoint((int)(baiduY * 1E6), (int)(baiduX * 1E6));
				mapController.setCenter(clickLocation);
				searchStatus = 0;
				searchModule.reverseGeocode(clickLocation);
			}
			mapController.setZoom(15);
			mapView.displayZoomControls(true);
			mapView.setDoubleClickZooming(true);
			mapView.setLongClickable(true);
			mapView.setOnTouchListener(null);
			mapView.setOnClickListener(new ReverseGeocodeClickListener(this));
		} catch (Exception e) {
			StatService.onEvent(this, "3", Constants.mapLocationOnCreateError);
			SystemApi.reportCrash(CommonUtils.buildErrorReport(this, e));
			DialogUtils.showToast(this, "地图定位暂时不可用");
		}
		Button zoneSearch = (Button) findViewById(R.id.post_search);
		zoneSearch.setOnClickListener(new GeocodeClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// The view is destroyed before the manager, and the manager is set to null so that later
		// lifecycle calls skip it.
		if (mapView != null) {
			mapView.destroy();
		}
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The view pauses before the manager stops; onResume keeps the same order, resuming the
		// view before starting the manager.
		if (mapView != null) {
			mapView.onPause();
		}
		if (mapManager != null) {
			mapManager.stop();
		}
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// mapView is null when map setup failed in onCreate, and saved map state is then ignored.
		if (mapView != null) {
			mapView.onRestoreInstanceState(savedInstanceState);
		}
	}

	@Override
	protected void onResume() {
		if (mapView != null) {
			mapView.onResume();
		}
		if (mapManager != null) {
			mapManager.start();
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

}
