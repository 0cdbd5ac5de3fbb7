/*
 * Shows a merchant's member benefits. The bonus text, the merchant name and the merchant picture
 * all come from the launching intent's extras "bonus", "merchantName" and "merchantPicUrl".
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.view.TopNavView;

public class MerchantBonusActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.merchant_member_bonus);

		((TopNavView) findViewById(R.id.top_nav)).setTitle("会员权益");

		((TextView) findViewById(R.id.bonus_content)).setText(getIntent().getStringExtra("bonus"));
		((TextView) findViewById(R.id.merchat_name)).setText(getIntent().getStringExtra("merchantName"));
		// The picture URL is used unchanged, without the BitmapUtil size key that the detail
		// screen adds to its photos.
		new ImageLoader().displayImage(getIntent().getStringExtra("merchantPicUrl"),
				((ImageView) findViewById(R.id.merchant_img)));
	}
}
