/*
 * Creates a residential zone from a map. onCreate starts the Baidu map manager; if that fails, it
 * reports the exception, shows a toast and finishes before any view is looked up. Otherwise it
 * fills in the zone name from the intent, centres the map on the passed coordinates and asks
 * MKSearch for their address. Search results go to NewZoneSearchListener and map clicks go to
 * LocateClickListener. startCreateZone runs CreateZoneTask for a Store. The lifecycle overrides
 * pass pause, resume, save, restore and destroy on to the map view and manager, null-checking each
 * because map setup can fail.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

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
import com.torterel.neighbour.model2.Store;
import com.torterel.neighbour.view.MyMapView;
import com.torterel.neighbour.view.TopNavView;

/**
 * 创建小区页面
 * 
 *
 */
public class NewZoneActivity extends Activity {

	public static int zoneCounter = 0;

	int cityId;

	String address;
	float spareX = 0, spareY = 0;

	/**
	 * Longitude and latitude in degrees, read from the "bX" and "bY" extras; each is 0 when its
	 * extra is missing.
	 */
	float longitude;
	float latitude;

	private String cityName;
	String zoneName;

	private BMapManager mapManager = null;// 百度地图的管理器
	MyMapView mapView = null;// 自定义的百度地图控件
	private MapController mapController = null;

	int geocodeMode = 0;// 设置地址转换标识符为0

	MKSearch search = null;// 百度地图搜索接口

	MKMapViewListener mapViewListener = null;// 百度地图视图监听器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		//百度统计，创建新小区
		StatService.onEvent(this, "1", Constants.enterCreateNewZoneError);

		// 初始化地图控件
		try {
			// setContentView is inside the same try. If manager init fails, no layout is set, and
			// the early return keeps the rest of onCreate from looking up views.
			mapManager = new BMapManager(getApplication());
			mapManager
					.init("YOUR_BAIDU_MAP_KEY",
							null);
			setContentView(R.layout.new_zone);
		} catch (Exception e) {
			// 百度统计，地图管理器初始化失败
			StatService.onEvent(this, "5",
					Constants.mapLocationInitManagerError);
			// 错误报告上传
			SystemApi.reportCrash(CommonUtils.buildErrorReport(this, e));
			// 显示错误信息
			DialogUtils.showToast(this, "地图定位暂时不可用");

			this.finish();
			return;
		}

		// 设置标题
		TopNavView titleNav = (TopNavView) findViewById(R.id.top_nav);
		titleNav.setTitle("创建小区");

		// 获取传入参数
		cityId = this.getIntent().getIntExtra("cityId", 0);

		// 城市名
		cityName = this.getIntent().getStringExtra("cityName");
		// 经纬度
		longitude = this.getIntent().getFloatExtra("bX", 0);
		latitude = this.getIntent().getFloatExtra("bY", 0);
		// 小区名字
		zoneName = this.getIntent().getStringExtra("zoneName");

		EditText zoneNameEditText = (EditText) findViewById(R.id.zone_name);
		zoneNameEditText.setText(zoneName);

		// 设置回调方法
		Button submitButton = (Button) findViewById(R.id.post_add);
		submitButton.setOnClickListener(new ZoneSubmitClickListener(this));

		// 添加百度地图
		try {
			search = new MKSearch();// 初始化地址搜索管理类
			search.init(mapManager, new NewZoneSearchListener(this));// 设置地址搜索监听接口

			mapView = (MyMapView) findViewById(R.id.bmapView);
			mapController = mapView.getController();
			mapController.enableClick(true);// 支持在地图上点击触发事件

			// Centring and reverse geocoding happen only when both coordinates are non-zero. A
			// missing "bX" or "bY" extra leaves the map at its default centre with no address
			// lookup.
			if (longitude != 0 && latitude != 0) {
				// GeoPoint takes microdegrees as ints, latitude first. For example, latitude 30.5
				// and longitude 120.25 become (30500000, 120250000). The cast to int truncates any
				// fraction.
				GeoPoint p = new GeoPoint((int) (latitude * 1E6),
						(int) (longitude * 1E6));
				mapController.setCenter(p);
				geocodeMode = 0; // 设置地址转化状态

				// 将经纬度进行反转换获取地址
				search.reverseGeocode(p);
			}

			mapController.setZoom(15);// 设置地图缩放级别
			mapView.displayZoomControls(true);
			mapView.setDoubleClickZooming(true);
			mapView.setLongClickable(true);
			
			mapView.setOnTouchListener(null);
			
			mapView.setOnClickListener(new LocateClickListener(this));
		} catch (Exception e) {
			// 百度统计，地图初始化失败
			StatService.onEvent(this, "3",
					Constants.mapLocationOnCreateError);
			// 错误报告上传
			SystemApi.reportCrash(CommonUtils.buildErrorReport(this, e));

			// Unlike a manager failure, a failure here leaves the activity open without a working
			// map. mapView may still be null, and the lifecycle methods below allow for that.
			DialogUtils.showToast(this, "地图定位暂时不可用");
		}

	}
	
	/**
	 * Starts CreateZoneTask asynchronously for the given store, passing this activity along with
	 * it.
	 */
	public void startCreateZone(Store store){
		new CreateZoneTask(this, store).execute();
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before the manager. Nulling mapManager afterwards makes any
		// later null check skip it.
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
