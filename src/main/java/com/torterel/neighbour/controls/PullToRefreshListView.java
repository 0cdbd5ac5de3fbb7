/*
 * A ListView with an inflated header row that shows pull-to-refresh status and a footer row for
 * loading more. The package-visible state field holds a small state machine: 2 is the resting pull
 * state, 3 means a release will refresh, and 4 means refreshing. onTouchEvent, PullScrollListener
 * and resetHeader move the list between these states. Releasing in state 3 while the view is
 * scrolled above its top calls the refresh listener, and FooterClickHandler calls the footer
 * listener. setSelection(1) hides the header by putting the first row after it at the top.
 */
package com.torterel.neighbour.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torterel.neighbour.R;

public class PullToRefreshListView extends ListView {

	private OnRefreshListener mOnRefreshListener;
	/**
	 * Package-visible so that FooterClickHandler can check and call it.
	 */
	OnFooterClickListener mOnClickFooterRefresh;

	/**
	 * Package-visible so that FooterClickHandler can find the load_more text inside it.
	 */
	LinearLayout footerView;

	private LinearLayout headerView;
	private TextView statusText;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	
	private TextView lastUpdatedText;

	int state;

	private RelativeLayout headerContainer;

	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;

	/**
	 * Set to true by FooterClickHandler when a footer tap starts a load.
	 */
	boolean loadingMore = false;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Builds two 250 ms linear rotations about the arrow's centre. flip turns it from 0 to -180
	 * degrees and reverse turns it back. fillAfter keeps the final angle once each animation ends.
	 */
	private void initAnimations() {
		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);
	}

	private void initViews(Context context) {
		initAnimations();

		headerView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header, null);
		headerContainer = (RelativeLayout) headerView
				.findViewById(R.id.pull_to_refresh_header_view);
		statusText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_text);
		arrowImage = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);
		lastUpdatedText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_updated_at);

		arrowImage.setVisibility(View.VISIBLE);
		headerContainer.setBackgroundResource(R.color.orange);

		// As the first header, this view sits at position 0, which is why setSelection(1) hides
		// it.
		addHeaderView(headerView);

		// Inflated with this list as parent but not attached, so that its layout params are
		// generated; addFooterView then attaches it.
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.footer_loading_more, this, false);
		footerView.setOnClickListener(new FooterClickHandler(this));
		addFooterView(footerView);

		// Starts in the resting state, so the first pull past the top is recognised in
		// onTouchEvent.
		state = 2;

		setOnScrollListener(new PullScrollListener(this));
	}

	/**
	 * Hides the header again; called by the refresh listener once its refresh has finished, so a
	 * later pull refreshes again.
	 */
	public final void resetHeader() {
		// Puts position 1, the first row after the header, at the top, which scrolls the header
		// out of view.
		setSelection(1);

		statusText.setText(R.string.pull_to_refresh_pull_label);
		progressBar.setVisibility(View.GONE);
		arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		arrowImage.setVisibility(View.VISIBLE);

		state = 2;
	}

	/**
	 * Replaces the arrow with the spinner and enters state 4. Move events are ignored in that
	 * state until resetHeader sets state back to 2. The refresh listener is optional.
	 */
	private void startRefreshing() {
		arrowImage.setVisibility(View.GONE);
		arrowImage.setImageDrawable(null);

		progressBar.setVisibility(View.VISIBLE);

		statusText.setText(R.string.pull_to_refresh_refreshing_label);

		state = 4;

		if (mOnRefreshListener != null)
			mOnRefreshListener.onRefresh();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Adds 1000 px of bottom padding to the footer on every resize, which makes the list's
		// content taller than its rows alone.
		footerView.setPadding(0, 0, 0, 1000);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// 松开时如果已经拉出头部，则开始刷新
			if (getScrollY() < 0 && state == 3) {
				
				System.out.println("" + y + ", sroll y is:" + getScrollY() + ", first visible is:" + getFirstVisiblePosition());
				
				startRefreshing();
			} 			
			// 否则如果头部可见，则重新隐藏头部
			else if (getFirstVisiblePosition() == 0 && state == 2) {
				resetHeader();
				// Returns true so that this up event is consumed here and does not reach
				// ListView's own handling after the header is hidden.
				return true;
			}
			break;

		case MotionEvent.ACTION_MOVE:

			// A negative scrollY, meaning the view is scrolled above its top edge, counts as a
			// pull; while refreshing, moves change nothing.
			if (getScrollY() < 0 && state != 4) {	
								
				if (state == 2) {
					statusText.setText(R.string.pull_to_refresh_release_label);
					arrowImage.clearAnimation();
					arrowImage.startAnimation(flipAnimation);
					state = 3;
				}
			
			} else if (getScrollY() == 0 && state == 3) {
				
				// Scrolled back to 0 before release: the arrow flips back and the state returns to
				// 2, so a release now only hides the header.
				statusText.setText(R.string.pull_to_refresh_pull_label);
				arrowImage.clearAnimation();
				arrowImage.startAnimation(reverseFlipAnimation);
				state = 2;
			}
			break;
		}

		// Every event except an up that hid the header still reaches ListView, which keeps normal
		// scrolling working.
		return super.onTouchEvent(event);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Hides the header as soon as an adapter is set by showing position 1 first.
		setSelection(1);
	}

	public void setOnClickFooterRefreshListener(
			OnFooterClickListener onClickFooterRefresh) {
		this.mOnClickFooterRefresh = onClickFooterRefresh;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}

}
