/*
 * Toggles the emotion panel of NewPostActivity and keeps the soft keyboard in the opposite state:
 * opening the panel hides the keyboard, and closing it shows the keyboard on the content field.
 */
package com.torterel.neighbour.activity;

import android.view.View;

import com.torterel.neighbour.image.CommonUtils;

class EmotionPanelToggleListener implements View.OnClickListener {
	
	final NewPostActivity activity;

	EmotionPanelToggleListener(NewPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.emotionView.getVisibility() == View.GONE) {
			// 如果表情框没有打开，则打开
			activity.emotionView.setVisibility(View.VISIBLE);
			CommonUtils.hideKeyboard(activity);
		} else {
			// 如果表情框已经打开，则关闭
			activity.emotionView.setVisibility(View.GONE);
			CommonUtils.showKeyboard(activity.contentEditText);
		}
	}

}
