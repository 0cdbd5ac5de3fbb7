/*
 * Builds the zone home page for the zone id from the "zoneId" extra, falling back to the session's
 * zone. onCreate starts LoadZoneInfoTask, then gives each entry a pressed-state background and its
 * click listener.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.view.TopNavView;

public class MyZonePageActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_zone_page);
		((TopNavView) findViewById(R.id.top_nav)).setTitle("").hideReturnButton();

		// For instance, when launched without the extra, a session zone of 7 is used for the task
		// and for every zone-scoped listener.
		int zoneId = getIntent().getIntExtra("zoneId", CommonUtils.getUserSession().getZoneId());

		// The task is started before the listeners below are set, and none of them waits for it.
		new LoadZoneInfoTask(this, zoneId).execute();

		// The search, around and coupon entries receive only the activity, while the users, goods,
		// play and life entries also receive zoneId.
		findViewById(R.id.to_search_zone).setBackgroundResource(R.drawable.list_pressed_style);
		findViewById(R.id.to_search_zone).setOnClickListener(new SearchHouseClickListener(this));

		findViewById(R.id.to_around_zone).setBackgroundResource(R.drawable.list_pressed_style);
		findViewById(R.id.to_around_zone).setOnClickListener(new ListAroundZoneClickListener(this));

		findViewById(R.id.to_search_merchant).setBackgroundResource(R.drawable.list_pressed_style);
		findViewById(R.id.to_search_merchant).setOnClickListener(new SearchMerchantClickListener(this));
		
		findViewById(R.id.item_users).setBackgroundResource(R.drawable.list_pressed_style);
		findViewById(R.id.item_users).setOnClickListener(new ListNeighbourClickListener(this, zoneId));
		
		findViewById(R.id.item_goods).setBackgroundResource(R.drawable.list_pressed_style);
		findViewById(R.id.item_goods).setOnClickListener(new ListGoodsClickListener(this, zoneId));
		
		findViewById(R.id.item_play).setBackgroundResource(R.drawable.list_pressed_style);
		findViewById(R.id.item_play).setOnClickListener(new PlayShopClickListener(this, zoneId));
		
		findViewById(R.id.item_life).setBackgroundResource(R.drawable.list_pressed_style);
		findViewById(R.id.item_life).setOnClickListener(new LifeShopClickListener(this, zoneId));
		
		findViewById(R.id.item_coupon).setBackgroundResource(R.drawable.list_pressed_style);
		findViewById(R.id.item_coupon).setOnClickListener(new MerchantPromoClickListener(this));
	}
}
