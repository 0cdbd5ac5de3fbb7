/*
 * Runs a five-page swipe-through welcome screen. onCreate lays full-screen pages side by side
 * inside a horizontal scroll view and highlights the first navigation dot. onTouch records where a
 * drag starts and, on release, calls snapToPage with the drag distance, which scrolls to a page
 * boundary and moves the highlighted dot. Every touch is also fed to a GestureDetector whose
 * onScroll and onFling callbacks step the currentView and nextView bookkeeping through pages. Only
 * the last page takes clicks, through WelcomeClickListener.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torterel.neighbour.R;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity implements GestureDetector.OnGestureListener,
		View.OnTouchListener {
	private HorizontalScrollView scrollContainer;
	private RelativeLayout flipperContainer;
	/**
	 * Holds the pages in display order. The index of a page here matches the index of its dot in
	 * dot_container.
	 */
	private List pages = new ArrayList();
	private int screenHeight;
	private int screenWidth;
	private float touchStartX;
	private GestureDetector gestureDetector;
	/**
	 * currentView starts at the first page and nextView at null, and the gesture callbacks move
	 * them along pages.
	 */
	private View currentView;
	private View nextView;


	/**
	 * Compares by identity and returns -1 when the view is not a page.
	 */
	private int indexOf(View page) {
		for (int i = 0; i < pages.size(); i++) {
			if (page == pages.get(i))
				return i;
		}
		return -1;
	}

	/**
	 * distanceX is the release X minus the press X, so a negative value means the finger moved
	 * left. Snapping happens only when the scroll sits at least a sixth of a screen past a page
	 * start. For example, with width 720 and scrollX 1580, the offset is 140, which is at least
	 * 120. A left drag then scrolls to 2160, lights dot 3 and dims dot 2. Smaller offsets leave
	 * the scroll unchanged.
	 */
	private void snapToPage(Float distanceX) {
		if (distanceX < 0) {
			//expect forward
			if (scrollContainer.getScrollX() % screenWidth >= (screenWidth / 6)) {
				//over a sixth of one screen
				scrollContainer.scrollTo((scrollContainer.getScrollX()
						/ screenWidth + 1)
						* screenWidth, 0);

				//nav
				((ImageView)((LinearLayout) findViewById(R.id.dot_container)).getChildAt(scrollContainer.getScrollX()/screenWidth)).setImageResource(R.drawable.dian_2);
				((ImageView)((LinearLayout) findViewById(R.id.dot_container)).getChildAt(scrollContainer.getScrollX()/screenWidth - 1)).setImageResource(R.drawable.dian_1);

			}
		} else {
			//expect back
			if (scrollContainer.getScrollX() % screenWidth >= (screenWidth / 6)) {
				// Drops back to the start of the page the offset lies in. With scrollX 1580 and
				// width 720, it scrolls to 1440, dims dot 3 and lights dot 2.
				scrollContainer.scrollTo((scrollContainer.getScrollX()
						/ screenWidth) * screenWidth, 0);
				//nav
				((ImageView)((LinearLayout) findViewById(R.id.dot_container)).getChildAt(scrollContainer.getScrollX()/screenWidth + 1)).setImageResource(R.drawable.dian_1);
				((ImageView)((LinearLayout) findViewById(R.id.dot_container)).getChildAt(scrollContainer.getScrollX()/screenWidth)).setImageResource(R.drawable.dian_2);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);

		// The activity itself is the gesture listener, and the detector only sees events that
		// onTouch forwards.
		gestureDetector = new GestureDetector(this);

		flipperContainer = (RelativeLayout) findViewById(R.id.flipper_container);

		scrollContainer = (HorizontalScrollView) findViewById(R.id.scroll_container);
		scrollContainer.setOnTouchListener(this);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The screen width is both each page's width and the snapping unit in snapToPage.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		View view = LayoutInflater.from(this).inflate(
				R.layout.welcome_page_item, null);
		// Explicit ids 1 to 5 let each following page declare RIGHT_OF its predecessor. This chain
		// places the pages left to right, and the first page, with no rule, sits at the left edge.
		view.setId(1);
		((ImageView) view.findViewById(R.id.welcome_pic))
				.setImageResource(R.drawable.w1);
		view.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
				screenHeight));
		flipperContainer.addView(view);
		pages.add(view);

		view = LayoutInflater.from(this).inflate(
				R.layout.welcome_page_item, null);
		view.setId(2);
		((ImageView) view.findViewById(R.id.welcome_pic))
				.setImageResource(R.drawable.w2);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				screenWidth, screenHeight);
		params.addRule(RelativeLayout.RIGHT_OF, 1);
		view.setLayoutParams(params);
		flipperContainer.addView(view);
		pages.add(view);

		view = LayoutInflater.from(this).inflate(
				R.layout.welcome_page_item, null);
		view.setId(3);
		((ImageView) view.findViewById(R.id.welcome_pic))
				.setImageResource(R.drawable.w3);
		params = new RelativeLayout.LayoutParams(screenWidth,
				screenHeight);
		params.addRule(RelativeLayout.RIGHT_OF, 2);
		view.setLayoutParams(params);
		flipperContainer.addView(view);
		pages.add(view);

		view = LayoutInflater.from(this).inflate(
				R.layout.welcome_page_item, null);
		view.setId(4);
		((ImageView) view.findViewById(R.id.welcome_pic))
				.setImageResource(R.drawable.w4);
		params = new RelativeLayout.LayoutParams(screenWidth,
				screenHeight);
		params.addRule(RelativeLayout.RIGHT_OF, 3);
		view.setLayoutParams(params);
		flipperContainer.addView(view);
		pages.add(view);

		view = LayoutInflater.from(this).inflate(
				R.layout.welcome_page_item, null);
		view.setId(5);
		((ImageView) view.findViewById(R.id.welcome_pic))
				.setImageResource(R.drawable.w5);
		params = new RelativeLayout.LayoutParams(screenWidth,
				screenHeight);
		params.addRule(RelativeLayout.RIGHT_OF, 4);
		view.setLayoutParams(params);
		// Only the last page gets a click listener.
		view.setOnClickListener(new WelcomeClickListener(this));
		flipperContainer.addView(view);
		pages.add(view);
		
		//set current view and navigator start icon
		currentView = (View)pages.get(0);
		((ImageView)((LinearLayout) findViewById(R.id.dot_container)).getChildAt(0)).setImageResource(R.drawable.dian_2);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// position[0] becomes the page's x in the window, which is negative once it is scrolled
		// past the left edge.
		int position[] = {0,0};
		currentView.getLocationInWindow(position);
		// e2 before e1 means a leftward fling. If the current page is off the left edge or is not
		// the first page, and it is back at or right of the edge with a nextView set, it steps to
		// nextView and nextView moves one page earlier, or to null before page 0.
		if (e2.getX() - e1.getX() < 0) {
			//forward
			if (position[0] < 0 || indexOf(currentView) != 0) {
				if(position[0] >= 0 && nextView != null) {
					currentView = nextView;
					int currentViewIndex = this.indexOf(nextView);
					if ((currentViewIndex - 1) >= 0) {
						nextView = (View)pages.get(currentViewIndex - 1);
					} else {
						nextView = null;
					}
				}
			}
		} else {
			// Unless the current page is the last one, once its left is at least a full screen
			// width negative, nextView takes it and currentView advances one page.
			if (indexOf(currentView) != (pages.size() - 1)) {
				if (currentView.getLeft() <= -screenWidth) {
					nextView = currentView;
					int currentViewIndex = this.indexOf(currentView);
					if ((currentViewIndex + 1) <= (pages.size() - 1)) {
						currentView = (View)pages.get(currentViewIndex + 1);
					} else {
						currentView = null;
					}
				}
			}
		}
		// The result is not used, because onTouch ignores the detector's return value.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		int position[] = {0,0};
		currentView.getLocationInWindow(position);

		// Repeats onFling's bookkeeping, choosing the branch from the sign of the detector's
		// distanceX instead.
		if (distanceX < 0) {
			if (position[0] < 0 || indexOf(currentView) != 0) {
				if(position[0] >= 0 && nextView != null) {
					currentView = nextView;
					int currentViewIndex = this.indexOf(nextView);
					if ((currentViewIndex - 1) >= 0) {
						nextView = (View)pages.get(currentViewIndex - 1);
					} else {
						nextView = null;
					}
				}
			}
		} else {
			if (indexOf(currentView) != (pages.size() - 1)) {
				if (currentView.getLeft() <= -screenWidth) {
					nextView = currentView;
					int currentViewIndex = this.indexOf(currentView);
					if ((currentViewIndex + 1) <= (pages.size() - 1)) {
						currentView = (View)pages.get(currentViewIndex + 1);
					} else {
						currentView = null;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Only the press X is recorded. Movement is left to the scroll view and the detector, and
		// the release triggers the snap.
		case MotionEvent.ACTION_DOWN:
			touchStartX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			snapToPage(event.getX() - touchStartX);
			break;
		}

		gestureDetector.onTouchEvent(event);
		// The scroll view's listener gets the activity's own onTouchEvent result, typically false,
		// so the scroll view still handles the drag itself.
		return super.onTouchEvent(event);
	}
}
