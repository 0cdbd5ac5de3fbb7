/*
 * A ListView whose header changes look as the user drags and whose footer loads more rows when
 * tapped. The int state is shared with ScrollStateListener: 2 shows the pull label and arrow, 3
 * the release label after the arrow flips up, and 4 the spinner while a refresh runs. onTouchEvent
 * moves between 2 and 3 on drags and calls startRefresh on a release in 3. The public resetHeader,
 * also called by ScrollStateListener and onTouchEvent, returns to 2. FooterClickListener sets
 * loadingMore and loadMoreComplete clears it, while adjustFooterPadding pads the footer so a short
 * list still fills the view.
 */
package com.torterel.neighbour.deprecated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torterel.neighbour.R;

/**
 * ListView with a pull-to-refresh header and a click-to-load-more footer.
 */
public class PullToRefreshListView extends ListView {

	/**
	 * Both flips turn the arrow half a turn about its centre in 250 ms; fill-after keeps it at the
	 * end angle until clearAnimation or the other flip runs.
	 */
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	/**
	 * Package-private so ScrollStateListener can read it; only 2, 3 and 4 are ever assigned.
	 */
	int state;

	private LinearLayout headerLayout; // 刷新条的容器（包含背景和按钮、文字）

	private RelativeLayout headerView; // 刷新条的容器（包含背景和按钮、文字）

	private TextView headerText; // 文字说明

	private TextView updatedAtText; // 更新日期文字

	private ImageView arrowImage; // 箭头图片

	private ProgressBar progressBar; // 进度转动条

	/**
	 * FooterClickListener reads and calls this; while it is null, footer taps do nothing.
	 */
	LoadMoreListener footerClickListener; // 点击获取更多数据按钮的处理

	private RefreshListener refreshListener; // 刷新列表

	/**
	 * FooterClickListener sets it and only loadMoreComplete clears it; while true, footer taps are
	 * ignored and resetHeader does not scroll.
	 */
	boolean loadingMore = false; // 是否正在获取更多数据，是为ture,否为false

	LinearLayout footerLayout; // 最底部显示“获取更多”按钮的容器

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.initViews(context);
	}

	/**
	 * 初始化视图
	 * @param context
	 */
	private void initViews(Context context) {
		// The flip animations are built once here and reused on every drag.
		initAnimations(); // 初始化动画 包括拉动箭头和收起箭头

		// 手动调整添加header headerview 初始的提示信息为 自动刷新中
		headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header, null);

		// 初始化下拉刷新条
		headerView = (RelativeLayout) headerLayout
				.findViewById(R.id.pull_to_refresh_header_view);
		headerText = (TextView) headerLayout
				.findViewById(R.id.pull_to_refresh_text);
		arrowImage = (ImageView) headerLayout
				.findViewById(R.id.pull_to_refresh_image);

		progressBar = (ProgressBar) headerLayout
				.findViewById(R.id.pull_to_refresh_progress);
		updatedAtText = (TextView) headerLayout
				.findViewById(R.id.pull_to_refresh_updated_at);

		arrowImage.setVisibility(View.VISIBLE);
		// Header and footer are added before setAdapter, so getAdapter returns a wrapper with the
		// header at position 0 and the footer last; adjustFooterPadding counts on that layout.
		this.addHeaderView(headerLayout);

		// 初始化加载更多list项 显示“获取更多” 控件
		footerLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.footer_loading_more, this, false);
		// The click listener keeps this list and reads its footer fields directly.
		footerLayout.setOnClickListener(new FooterClickListener(this));
		this.addFooterView(footerLayout);

		// state 2是 手拉箭头向下的
		// state 3是 手拉箭头向上变化数据 转向下 变化数据
		// state 4是 转圈圈 变化数据的 状态
		state = 2;

		// 设置监听 listener
		this.setOnScrollListener(new ScrollStateListener(this));
		
		// INVISIBLE rather than GONE, so the footer still takes its height and bottom padding in
		// the layout.
		footerLayout.setVisibility(View.INVISIBLE); // 隐藏footer
		
		// The header starts with the spinner and refreshing label even though state is 2, so the
		// first resetHeader switches it to the pull look.
		arrowImage.setVisibility(View.GONE);
		arrowImage.setImageDrawable(null);
		progressBar.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
		// 设置空的adapter
		this.setAdapter(new ArrayAdapter<Object>(context,
				android.R.layout.simple_list_item_single_choice));
		
		// Right after construction the measured height is 0 and the wrapper holds only header and
		// footer, so the loop is skipped and the padding is 0; onMeasure redoes it with real
		// sizes.
		adjustFooterPadding();
	}

	/**
	 * 当list顶端可见并且拉动时,箭头开始向上变化 要做动画效果
	 */
	private void initAnimations() {
		flipUpAnimation = new RotateAnimation(0f, -180f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180f, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);
	}

	/**
	 * 复原刷新条；刷新完成后由刷新监听器调用，之后再拉动可以再次刷新
	 */
	public final void resetHeader() {

		// A header that was never measured is measured here with unspecified size specs so it gets
		// its natural height.
		if (headerView.getMeasuredHeight() == 0) {
			headerView.measure(0, 0);
		}

		// Scrolls the content 100 pixels up from its origin; startRefresh undoes this with
		// scrollTo(0, 0).
		if (!loadingMore)
			scrollTo(0, 100);
		headerText.setText(R.string.pull_to_refresh_pull_label);
		progressBar.setVisibility(View.GONE);
		arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		arrowImage.setVisibility(View.VISIBLE);
		state = 2; // 设置state的状态为手向下拉动的状态
	}
	
	/**
	 * 自动刷新
	 */
	private void startRefresh(){
		scrollTo(0, 0); // 滚到最顶
		
		// The arrow is hidden and its drawable dropped while the spinner shows; resetHeader puts
		// the arrow image back.
		arrowImage.setVisibility(View.GONE);
		arrowImage.setImageDrawable(null);
		progressBar.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label); // 刷新条上面显示正在刷新
		state = 4; // 正在刷新 改变状态
		// With no listener, state stays 4 until resetHeader is called, because no drag, release or
		// idle-scroll branch acts in state 4.
		if (refreshListener != null)
			refreshListener.onRefresh(); // 执行刷新数据的方法
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The padding depends on the list's measured height, so it is recomputed after every
		// measure pass.
		adjustFooterPadding();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();

		switch (event.getAction()) {

		// 手指抬起
		case MotionEvent.ACTION_UP:
			// A release with the content at or above its origin in state 3 starts a refresh; a
			// release in state 2 on the top row resets the header. Any other release only goes to
			// ListView.
			if (this.getScrollY() <= 0 && state == 3) {
				// 箭头是向上并且松手时 才进入 触发自动刷新最新数据的流程
				this.startRefresh();
			} else if (this.getFirstVisiblePosition() == 0 && state == 2) {
				// 复原
				this.resetHeader();
				// ListView still sees this release, so a tap on a row at the top is a click.
				return super.onTouchEvent(event);
			}
			break;

		// 按下状态下移动
		case MotionEvent.ACTION_MOVE:
			// 刷新条出来的时候 负负得正
			if (this.getScrollY() < 0 && state != 4 && state == 2) {
				// A negative scroll offset in state 2 flips the arrow up and arms a refresh by
				// moving to state 3.
				headerText.setText(R.string.pull_to_refresh_release_label); // 标题释放刷新
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipUpAnimation); // 开始向上变化的动画
				state = 3;
			}
			// 完整的显示刷新header时
			else if (headerLayout.getBottom() > 0
					&& headerLayout.getHeight() == headerLayout.getBottom()
					&& this.getFirstVisiblePosition() == 0) {
				// The header fully on screen at the top row also arms a refresh; only state 2
				// changes here, so states 3 and 4 keep their look.
				if (state == 2) {
					headerText
							.setText(R.string.pull_to_refresh_release_label); // 标题释放刷新
					arrowImage.clearAnimation();
					arrowImage.startAnimation(flipUpAnimation);
					state = 3;
				}
			}
			// 刷新条刚刚隐藏的时候
			else if (this.getScrollY() == 0 && state == 3) {
				// Returning to offset 0 in state 3 disarms: the arrow flips back down and state
				// returns to 2.
				headerText.setText(R.string.pull_to_refresh_pull_label); // 标题“下拉刷新”
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				state = 2;
			}
			break;
		}
		// Every move and every other action still reaches ListView, so normal scrolling keeps
		// working.
		return super.onTouchEvent(event);
	}

	/**
	 * 调整“获取更多页”底部区域的高度
	 */
	private void adjustFooterPadding() {
		// Adds row heights until they reach the list's height and gives the footer the shortfall
		// as bottom padding. For an 800 px list with two 100 px rows and a 1 px divider, h is 202
		// and the padding is 598.
		if (this.getAdapter() != null) {
			int h = 0;
			// Positions 0 and count - 1 are the header and the footer in the wrapper adapter, so
			// only data rows are summed.
			for (int i = 1; i < this.getAdapter().getCount() - 1; i++) {
				// Each row view is built fresh, with no recycled view, and measured unconstrained
				// only to read its height.
				View listItem = this.getAdapter().getView(i, null, this);
				listItem.measure(0, 0);
				h += listItem.getMeasuredHeight() + this.getDividerHeight();

				if (h >= this.getMeasuredHeight()) {
					// 不需要调整高度
					break;
				}
			}
			
			if (this.getMeasuredHeight() > h) {
				footerLayout.setPadding(0, 0, 0, this.getMeasuredHeight() - h);
			}else {
				// Rows that fill the list need no padding; this also clears padding left over from
				// a shorter list.
				footerLayout.setPadding(0, 0, 0, 0);
			}
			
		}
	}
	
	/**
	 * 加载更多完成：复原“点击载入更多”，底部可以再次点击，复原刷新条时也会再滚动
	 */
	public void loadMoreComplete() {
		loadingMore = false;
		((TextView) footerLayout.findViewById(R.id.load_more)).setText("点击载入更多");
	}

	/**
	 * 设置“点击加载更多”的按钮的监听器
	 * @param listener
	 */
	public void setOnClickFooterRefreshListener(LoadMoreListener listener) {
		footerClickListener = listener;
	}

	/**
	 * 设置list刷新的监听
	 * @param listener
	 */
	public void setOnRefreshListener(RefreshListener listener) {
		// With a null listener, startRefresh only changes the header.
		refreshListener = listener;
	}

}
