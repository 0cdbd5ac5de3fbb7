/*
 * Flips the Constants.receiveMerchantMsgSetting preference on each tap, treating a missing value
 * as true, and sets the tapped view's check image to match the new value.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.Constants;
import com.torterel.neighbour.image.PreferenceUtils;

class SettingToggleListener implements OnClickListener {
	final SystemSettingActivity activity;

	SettingToggleListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The view must be an ImageView, since it is cast before the preference is written.
		if (PreferenceUtils.getBoolean(Constants.receiveMerchantMsgSetting, true)) {
			((ImageView) view).setImageResource(R.drawable.btn_check_off_normal);
			PreferenceUtils.putBoolean(Constants.receiveMerchantMsgSetting, false);

		} else {
			((ImageView) view).setImageResource(R.drawable.btn_check_on_normal);
			PreferenceUtils.putBoolean(Constants.receiveMerchantMsgSetting, true);
		}
	}
}
