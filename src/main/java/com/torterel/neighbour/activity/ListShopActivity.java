/*
 * Lists shops near a zone's location in a pull-to-refresh list titled by the shopType extra, and
 * opens ShopDetailActivity for a chosen shop. onCreate resolves the zone's coordinates into the
 * static zoneX and zoneY. It then either starts the list's refresh for the user's own zone or runs
 * ShopZoneLoadTask for another zone. Loading goes through loadShopsNearby, which asks for a device
 * location when the coordinates are (0, 0) and otherwise calls fetchShops to run a LoadShopsTask
 * for one page. The list refreshes again whenever the activity restarts.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.PreferenceUtils;
import com.torterel.neighbour.model2.Shop;
import com.torterel.neighbour.model2.Zone;
import com.torterel.neighbour.view.PullToRefreshListView;
import com.torterel.neighbour.view.TopNavView;

public class ListShopActivity extends Activity {
	
	/**
	 * These are static, so the most recent onCreate of any instance sets the coordinates that all
	 * instances see.
	 */
	static float zoneX;
	static float zoneY;
	private static Zone zoneLocation;
	PullToRefreshListView shopListView;
	ShopAdapter shopAdapter;
	boolean listOwn = false;
	int pageNo = 1;
	String shopType;

	/**
	 * Copies each listed field of the shop into a separate extra rather than passing the Shop
	 * object itself.
	 */
	final void openShopDetail(Shop shop){
		Intent openShopDetail = new Intent(this, ShopDetailActivity.class);
		openShopDetail.putExtra("id", shop.getId());
		openShopDetail.putExtra("title", shop.getTitle());
		openShopDetail.putExtra("address", shop.getAddress());
		openShopDetail.putExtra("type", shop.getType());
		openShopDetail.putExtra("typeName", shop.getTypeName());
		openShopDetail.putExtra("pic", shop.getPic());
		openShopDetail.putExtra("userId", shop.getUserId());
		openShopDetail.putExtra("cityId", shop.getCityId());
		openShopDetail.putExtra("phone", shop.getPhone());
		openShopDetail.putExtra("desc", shop.getDesc());
		startActivity(openShopDetail);
	}
	
	public void loadShopsNearby(float x, float y, int pageNo){
		//如果位置未定义，则进行定位
		if(x == 0 && y == 0){
			CommonUtils.requestLocation(new ShopLocationCallback(this, x, y, pageNo));
		}else{
			fetchShops(x, y, pageNo);
		}
	}

	public void fetchShops(final float x, final float y, int pageNo) {
		new LoadShopsTask(this, pageNo, x, y).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_shop);
		
		int zoneId = getIntent().getIntExtra("zoneId", CommonUtils.getApp()
				.getCurrentUser().getZoneId());
		// Another zone's location comes from ZoneApi in the background, and its list loads once
		// that arrives. The own zone's location comes from stored preferences, which default to
		// "0". That yields (0, 0), which loadShopsNearby treats as unknown and answers with a
		// location request. A non-numeric stored value makes Float.valueOf throw.
		if (zoneId != CommonUtils.getUserSession().getZoneId()) {
			zoneLocation = new Zone();
		} else {
			zoneLocation = new Zone();
			zoneLocation.setBaiduX(Float.valueOf(PreferenceUtils.getString(
					"zoneBaiduX", "0")));
			zoneLocation.setBaiduY(Float.valueOf(PreferenceUtils.getString(
					"zoneBaiduY", "0")));
		}
		listOwn = getIntent().getExtras().getBoolean("listOwn", false);
		shopType = getIntent().getExtras().getString("shopType");

		TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
		// Any shopType other than "life" gets the second title.
		if (shopType.equals("life")) {
			topNavView.setTitle("生活服务");
		} else {
			topNavView.setTitle("餐饮娱乐");
		}

		if (zoneId == CommonUtils.getUserSession().getZoneId()) {
			Button topRight = new Button(this);
			LayoutParams topRightParams = new LayoutParams(
					CommonUtils.dpToPx(this, 50), LayoutParams.FILL_PARENT);
			int margin = CommonUtils.dpToPx(this, 2);
			topRightParams.setMargins(0, margin, margin, margin);
			topRight.setLayoutParams(topRightParams);
			topRight.setText("");
			topRight.setBackgroundResource(R.drawable.new_button_style);
			topRight.setOnClickListener(new OpenNewShopListener(this));
			LinearLayout topNavRight = (LinearLayout) topNavView.findViewById(R.id.top_nav_right);
			topNavRight.addView(topRight);
		}

		// These are read after the branch above, so for another zone they hold the fresh Zone's
		// values rather than a loaded location.
		zoneX = zoneLocation.getBaiduX();
		zoneY = zoneLocation.getBaiduY();
		//控件绑定
		shopListView = (PullToRefreshListView) findViewById(R.id.shop_list_view);
		shopListView.setOnRefreshListener(new ShopRefreshListener(this));
		shopListView.setOnClickFooterRefreshListener(new ShopLoadMoreListener(this));
		shopListView.setOnItemClickListener(new ShopItemClickListener(this));
		// The list starts with no adapter.
		shopListView.setAdapter(null);
		if (zoneId == CommonUtils.getUserSession().getZoneId()) {
			shopListView.onRefreshing();
		} else {
			new ShopZoneLoadTask(this, zoneId).execute();
		}

	}

	@Override
	public void onRestart() {
		super.onRestart();
		System.out.println("-----------restart------------");
		// Every return to this activity from the stopped state reloads the list through its
		// refresh path.
		shopListView.onRefreshing();
	}
	
}
