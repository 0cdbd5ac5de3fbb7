/*
 * Lays out three full-screen pages side by side inside a horizontal scroll view and snaps the
 * scroll position to page boundaries. Touches on the scroll view go to onTouch, which records
 * where the finger went down, snaps on release and passes every event to a GestureDetector whose
 * callbacks are this activity. onScroll keeps currentView and previousView in step with the pages
 * list as pages cross the left edge. The other gesture callbacks only log or do nothing.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torterel.neighbour.R;

import java.util.ArrayList;
import java.util.List;

public class FlipperPageActivity extends Activity implements
		GestureDetector.OnGestureListener,View.OnTouchListener {
	private float downX ; 
	private int pageWidth;
	private int pageHeight;
	private GestureDetector gestureDetector;
	private View previousView;
	private View currentView;
	private RelativeLayout container;
	private HorizontalScrollView scrollContainer;
	/**
	 * Pages in left-to-right order; indexOfPage and onScroll work with positions in this list.
	 */
	private List pages = new ArrayList();
	/**
	 * Compares by reference, so only the exact view objects added in onCreate are found; any other
	 * view gives -1.
	 */
	private int indexOfPage(View view) {
		for (int i = 0;i < pages.size(); i++) {
			if (view == pages.get(i)) {
				return i;
			}
		}
		return -1;
	}
	// Moves the scroll position to a page boundary once a third of a page has been passed
	private void snapToPage(Float offsetX) {
		// A negative offset means the finger moved left, so the snap goes forward to the next
		// boundary. If less than a third of a page is passed, it goes back to where it started.
		if (offsetX < 0) {
			// With pageWidth 1080 and scrollX 1500, the remainder 420 is at least 1080 / 3 = 360,
			// so it scrolls forward to 2160; at scrollX 1300 the remainder 220 is below 360 and it
			// returns to 1080.
			if (scrollContainer.getScrollX() % pageWidth >= pageWidth / 3 ) {
				scrollContainer.scrollTo(pageWidth *( scrollContainer.getScrollX() / pageWidth + 1), 0);
			} else {
				scrollContainer.scrollTo(pageWidth*(scrollContainer.getScrollX() / pageWidth), 0);
			}
		} else {
			// Here the distance is measured back from the next boundary: at scrollX 1500 the gap
			// 1080 - 420 = 660 is at least 360, so it snaps to 1080; at scrollX 2000 the gap of
			// 160 is smaller and it goes to 2160.
			if (pageWidth - scrollContainer.getScrollX() % pageWidth >= pageWidth / 3) {
				scrollContainer.scrollTo(pageWidth*(scrollContainer.getScrollX() / pageWidth), 0);
			} else {
				scrollContainer.scrollTo(pageWidth *( scrollContainer.getScrollX() / pageWidth + 1), 0);
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.flipper_page);
		// This constructor takes only the listener, so this activity receives the gesture
		// callbacks.
		gestureDetector = new GestureDetector(this);
		container = (RelativeLayout)findViewById(R.id.flipper_container);
		scrollContainer = (HorizontalScrollView)findViewById(R.id.scroll_container);
		scrollContainer.setOnTouchListener(this);
		DisplayMetrics dm = new DisplayMetrics();
	
		getWindowManager().getDefaultDisplay().getMetrics(dm);              

		// Each page is the full display size in pixels, so page boundaries fall on multiples of
		// widthPixels in scroll position.
		pageWidth = dm.widthPixels;
		pageHeight = dm.heightPixels;
		
		View firstPage = LayoutInflater.from(this).inflate(R.layout.flipper_page_item,null);
		firstPage.setBackgroundColor(getResources().getColor(R.color.orange));
		// Ids 1 and 2 let the later pages be placed with RIGHT_OF against them.
		firstPage.setId(1);
		((TextView)firstPage.findViewById(R.id.page_indicator)).setText("this is page 1");
		firstPage.setLayoutParams(new RelativeLayout.LayoutParams(pageWidth, pageHeight));
		container.addView(firstPage);
		pages.add(firstPage);
		
		View secondPage = LayoutInflater.from(this).inflate(R.layout.flipper_page_item, null);
		secondPage.setBackgroundColor(getResources().getColor(R.color.black));
		secondPage.setId(2);
		((TextView)secondPage.findViewById(R.id.page_indicator)).setText("this is page 2");
		RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(pageWidth, pageHeight);
		// Places this page to the right of the view with id 1, the first page.
		secondParams.addRule(RelativeLayout.RIGHT_OF,1);
		secondPage.setLayoutParams(secondParams);
		container.addView(secondPage);
		pages.add(secondPage);
		
		View thirdPage = LayoutInflater.from(this).inflate(R.layout.flipper_page_item,null);
		thirdPage.setBackgroundColor(getResources().getColor(R.color.gray));
		((TextView)thirdPage.findViewById(R.id.page_indicator)).setText("this is page 3");
		RelativeLayout.LayoutParams thirdParams = new RelativeLayout.LayoutParams(pageWidth, pageHeight);
		thirdParams.addRule(RelativeLayout.RIGHT_OF,2);
		thirdPage.setLayoutParams(thirdParams);
		container.addView(thirdPage);
		pages.add(thirdPage);
		// Scrolling starts on the first page with no previous page.
		currentView = (View)pages.get(0);
	}
	 @Override
	  public boolean onDown(MotionEvent e) {
	    Log.d("single donw", "on down");
	    return false;
	  }

	  @Override
	  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	      float velocityY) {
	    Log.d("fling", "on fling");
	    return false;
	  }

	  @Override
	  public void onLongPress(MotionEvent e) {
	  }

	  @Override
	  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	      float distanceY) {
		  int[] location = new int[]{0,0};
		  currentView.getLocationInWindow(location);
		  // GestureDetector reports distanceX as the old x minus the new x, so a negative value
		  // means the finger moved right, toward earlier pages.
		  if (distanceX < 0) {
			// Nothing changes on the first page while its left edge is on screen, or while the
			// current page still sits partly off the left edge.
			if (location[0] >= 0 && indexOfPage(currentView) == 0 || location[0] < 0) {
				return false;
			} else {
				// Once the current page's left edge is back on screen, the previous page becomes
				// current, and the page before it, if there is one, becomes previous.
				if (location[0] >= 0 && previousView != null) {
					currentView = previousView;
					int index = indexOfPage(previousView);
					if ((index - 1) >= 0) {
						previousView = (View)pages.get(index -1);
					} else {
						previousView = null;
					}
				}
			}
		} else {
			// For a leftward move, nothing changes on the last page or while the current page's
			// left is still within one page width of its origin.
			if (indexOfPage(currentView) == pages.size() - 1 || currentView.getLeft() > -pageWidth) {
				return false;
			} else {
				// After the current page has moved a full page width left, it becomes previous and
				// the next page in the list becomes current.
				if (currentView.getLeft() <= -pageWidth) {
					previousView = currentView;
					int index = indexOfPage(currentView);
					if (index + 1 <= pages.size() - 1) {
						currentView = (View)pages.get(index +1);
					} else {
						currentView = null;
					}
				}
			}
		}
	    // Always returns false, so the scroll is reported as not consumed.
	    return false;
	  }

	  @Override
	  public void onShowPress(MotionEvent e) {
	  }

	  @Override
	  public boolean onSingleTapUp(MotionEvent e) {
		    Log.d("single tap up", "on single tap up");
	    return false;
	  }
	  @Override
	  public boolean onTouch(View v, MotionEvent event) {
		  int action = event.getAction();
		  switch(action) {
		  	case MotionEvent.ACTION_DOWN:
		  		downX = event.getX();
		  		break;
		  	case MotionEvent.ACTION_UP:
		  		// The offset is the release x minus the down x, so a leftward swipe is negative
		  		// and snapToPage moves forward.
		  		snapToPage(event.getX() - downX);
		  		break;
		  	default:
		  		break;
		  }
		  
		  gestureDetector.onTouchEvent(event);
		  // Returns the activity's own onTouchEvent result; when that is false, the event also
		  // goes on to the scroll view's normal handling.
		  return super.onTouchEvent(event);

	  }
}
