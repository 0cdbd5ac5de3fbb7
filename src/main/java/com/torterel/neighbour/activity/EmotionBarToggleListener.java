/*
 * Click handler in NewPostActivity that makes sure the emotion bar is shown and the emotion panel
 * is hidden; it never hides the bar.
 */
package com.torterel.neighbour.activity;

import android.view.View;

import com.torterel.neighbour.R;

class EmotionBarToggleListener implements View.OnClickListener {
	
	final NewPostActivity activity;

	EmotionBarToggleListener(NewPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 输入框架
		if (activity.findViewById(R.id.emotion_bar).getVisibility() == View.GONE) {
			activity.findViewById(R.id.emotion_bar).setVisibility(View.VISIBLE);
		}

		// 如果表情框已经打开
		if (activity.emotionView.getVisibility() == View.VISIBLE) {
			activity.emotionView.setVisibility(View.GONE);
		}
	}

}
