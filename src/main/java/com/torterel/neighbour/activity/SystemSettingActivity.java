/*
 * Shows the system settings screen, which holds a single toggle row for receiving merchant offer
 * messages. The row's icon reflects the stored preference when the screen is built, and taps are
 * handled by SettingToggleListener around this activity.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterel.neighbour.Constants;
import com.torterel.neighbour.R;
import com.torterel.neighbour.image.PreferenceUtils;
import com.torterel.neighbour.view.ItemContainerView;
import com.torterel.neighbour.view.ItemHolder;
import com.torterel.neighbour.view.TopNavView;

public class SystemSettingActivity extends Activity {

	/**
	 * Builds the row from a generic profile item layout. It sets the title, clears the value text
	 * and picks the check icon from the saved setting, then wraps the row in an ItemHolder for the
	 * container.
	 */
	private void initToggle() {
		ItemContainerView containerView = (ItemContainerView) findViewById(R.id.msg_setting_container);

		View toggleView = LayoutInflater.from(this).inflate(R.layout.profile_toggle_item, null);
		((TextView)toggleView.findViewById(R.id.profile_item_title)).setText("接收商家优惠消息");
		((TextView)toggleView.findViewById(R.id.profile_item_value)).setText("");

		// The default of true means the toggle shows as on when the setting has never been saved.
		if (PreferenceUtils.getBoolean(Constants.receiveMerchantMsgSetting, true)) {
			((ImageView) toggleView.findViewById(R.id.toggle)).setImageResource(R.drawable.btn_check_on_normal);
		} else {
			((ImageView) toggleView.findViewById(R.id.toggle)).setImageResource(R.drawable.btn_check_off_normal);
		}

		// Only the toggle image is clickable, not the whole row.
		toggleView.findViewById(R.id.toggle).setOnClickListener(new SettingToggleListener(this));

		ItemHolder toggleItem = new ItemHolder();

		toggleItem.setView(toggleView);

		containerView.addItem(toggleItem);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.system_setting);

		((TopNavView) findViewById(R.id.top_nav)).setTitle("系统设置");

		 initToggle();
	}
}
