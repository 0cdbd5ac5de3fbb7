/*
 * Drives a pull-to-refresh header by hand from touch events on a list, using an int state. State 2
 * shows the pull label with the arrow pointing down, 3 shows the release label with the arrow
 * flipped up, and 4 shows the refreshing label with a spinner. ACTION_MOVE switches between 2 and
 * 3 by the list's vertical scroll, ACTION_UP commits 3 to 4 or re-shows the pull label, and every
 * event is then passed on to the list.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torterel.neighbour.R;

public class TestActivity extends Activity implements View.OnTouchListener {
	private ListView listView;
	private ProgressBar progressBar;
	/**
	 * The only values tested are 2, 3 and 4.
	 */
	private int state;
	private RotateAnimation flipUpAnimation, flipDownAnimation;
	private ImageView arrowImageView;
	private TextView tipsTextView;

	private void showPullLabel() {
		// Selects position 1 here, while showRefreshing selects 0.
		listView.setSelection(1);
		tipsTextView.setText(R.string.pull_to_refresh_pull_label);
		arrowImageView.clearAnimation();
		arrowImageView.startAnimation(flipDownAnimation);
		state = 2;
	}

	private void showRefreshing() {
		listView.setSelection(0);
		arrowImageView.setVisibility(View.GONE);
		// The arrow is hidden and its drawable dropped while the spinner shows in its place.
		arrowImageView.setImageDrawable(null);
		progressBar.setVisibility(View.VISIBLE);
		tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
		state = 4;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test_activity);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int y = (int) event.getY();
		System.out.println("y is :" + y);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// A negative scrollY means the list is pulled past its top. Releasing there while in
			// state 3 starts refreshing.
			if(listView.getScrollY() < 0 && state == 3){
				showRefreshing();
			} else if(listView.getFirstVisiblePosition() == 0 && state == 2){
				showPullLabel();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (listView.getScrollY() < 0) {
				// No label changes happen while refreshing (state 4). Only the move from 2 to 3
				// flips the arrow up.
				if (state != 4) {
					if (state == 2) {
						tipsTextView
								.setText(R.string.pull_to_refresh_release_label);
						arrowImageView.clearAnimation();
						arrowImageView.startAnimation(flipUpAnimation);
						state = 3;
					}
				}
			} else if (listView.getScrollY() == 0) {
				if (state == 3) {
					tipsTextView.setText(R.string.pull_to_refresh_pull_label);
					arrowImageView.clearAnimation();
					arrowImageView.startAnimation(flipDownAnimation);
					state = 2;
				}
			}
			break;
		}
		// The event always reaches the list too, so normal scrolling continues, and the list's
		// result decides whether it was consumed.
		return listView.onTouchEvent(event);
	}

}
