/*
 * Shows a neighbourhood zone's home page. The zone comes from the "zoneId" extra, or the current
 * user's zone when the extra is absent. Five section buttons and a notice button each get a
 * listener built around this activity. For a zone other than the session user's own, a favourite
 * button is wired and the zone name is fetched by ZoneNameLoader. For the user's own zone, the
 * favourite button is hidden and the name comes from the stored "zoneName" preference.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.PreferenceUtils;

public class ZonePageActivity extends Activity {

	int zoneId;


	private void loadZoneName(){
		new ZoneNameLoader(this).execute();
	}
	
	private void setupFavourite(int zoneId){
		// The favourite button's listener is given the zone id it should act on.
		Button favButton=(Button)this.findViewById(R.id.favour_zone);
		favButton.setOnClickListener(new CollectClickListener(this,zoneId));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zone_page);

		// The default zone comes from the app's current user, while the check below compares
		// against the user session's zone.
		zoneId=getIntent().getIntExtra("zoneId", CommonUtils.getApp().getCurrentUser().getZoneId());

		findViewById(R.id.zone_post).setOnClickListener(new ZonePostsClickListener(this));

		findViewById(R.id.zone_coupon).setOnClickListener(new ZoneCouponsClickListener(this));

		findViewById(R.id.zone_goods).setOnClickListener(new ZoneGoodsClickListener(this));

		findViewById(R.id.zone_food).setOnClickListener(new ZonePlayShopsClickListener(this));

		findViewById(R.id.zone_service).setOnClickListener(new ZoneLifeShopsClickListener(this));
		
		if(CommonUtils.getUserSession().getZoneId()!=zoneId)	{
			setupFavourite(zoneId);
			loadZoneName();
		}	else	{
			// No zone-name request is made for the user's own zone. An empty name shows if the
			// preference was never saved.
			findViewById(R.id.favour_zone).setVisibility(View.GONE);
			((TextView)findViewById(R.id.zoneName)).setText(PreferenceUtils.getString("zoneName", ""));
		}

		findViewById(R.id.zone_notice).setOnClickListener(new ZoneNoticeClickListener(this));
		
	}
}
