/*
 * Vertical index strip for a sectioned list that draws a top marker, A to Z and '#' in equal slots
 * and maps a touch's Y to a slot. On touch it shows the slot's character in the hint TextView and
 * scrolls the linked ListView to the position the SectionIndexer gives for that character.
 * setListView and setTextView must both be called before touches arrive. setListView expects the
 * list's adapter to be a HeaderViewListAdapter wrapping a FriendListAdapter.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torterel.neighbour.FriendListAdapter;
import com.torterel.neighbour.R;

public class SideBarView extends View {
	private ListView listView;
	private TextView hintText;
	private char[] sectionChars; 
	private SectionIndexer indexer = null;
	/**
	 * Only at 2 is the first slot drawn as text; any other value draws indicatorBitmap there
	 * instead.
	 */
	private int mode = 2;
    /**
     * Opaque grey given as ARGB.
     */
    private int textColor = 0xff858c94;
    Bitmap indicatorBitmap;
	public SideBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SideBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public SideBarView(Context context){
		super(context);
		init();
	}
	
	private void init(){
		// 28 slots in order: the top marker, A to Z, then '#'; both drawing and touch handling
		// divide the height by this count.
		sectionChars = new char[]{'顶','A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z','#'};
		indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scroll_bar_search_icon);
	}

	@Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(this.textColor);
        paint.setTextSize(12);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        float widthCenter = getMeasuredWidth() / 2;
        if (sectionChars.length>0) {
            // The slot height uses integer division before the cast, and each text baseline sits
            // at the bottom of its slot; a 560 px strip gives 20 px slots with baselines at 20,
            // 40, and so on.
            float height = getMeasuredHeight() / sectionChars.length;
            for (int i = 0; i < sectionChars.length; i++) {  
            	// Outside mode 2, the search icon replaces the first section character
            	if(i == 0 && this.mode != 2)
            		canvas.drawBitmap(this.indicatorBitmap, widthCenter - 7, height * (i + 1) - height/2, paint);
            	else
	            	canvas.drawText(String.valueOf(sectionChars[i]), widthCenter,
	                        height * (i + 1), paint);
            }
        }
        invalidate();
        super.onDraw(canvas);
    }

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The result of super is ignored, and this view consumes every event.
		super.onTouchEvent(event);
		// With a 560 px strip the slots are 20 px, so y 45 maps to slot 2, 'B'; touches above or
		// below the strip clamp to the first or last slot.
		int containerHeight = getMeasuredHeight() / sectionChars.length;
        int y = (int) event.getY();
        int position = y / containerHeight;
        if (position >= sectionChars.length)
            position = sectionChars.length - 1;
        else if (position < 0)
            position = 0;
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            setBackgroundResource(R.drawable.scrollbar_bg);
            this.hintText.setVisibility(View.VISIBLE);
			if(position == 0){
				this.hintText.setText("顶");
				this.hintText.setTextSize(34);
			}
			else{ 
	            this.hintText.setText(String.valueOf(this.sectionChars[position]));
	            this.hintText.setTextSize(34);
			} 
			// With no indexer set, the list's adapter itself is cast to SectionIndexer.
			if (null == indexer) {
                indexer = (SectionIndexer) this.listView.getAdapter();
            }
            // The section character is passed as its int value; a result of -1 leaves the list
            // where it is.
            int selectPosition = indexer.getPositionForSection(sectionChars[position]);
            if (selectPosition == -1) {
                return true;
            }
            listView.setSelection(selectPosition);
        } else {
        	// Any other action, such as UP or CANCEL, hides the hint; only UP also clears the
        	// highlighted background.
        	this.hintText.setVisibility(View.INVISIBLE);
        }
        if(event.getAction() == MotionEvent.ACTION_UP)
        	this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
		return true;
	}
	
	public void setListView(ListView list) {
        listView = list;
        // The adapter must already be set on the list and be a HeaderViewListAdapter wrapping a
        // FriendListAdapter, or these casts fail.
        indexer = (FriendListAdapter) ((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter(); 
    }

	public void setTextView(TextView textView){
		this.hintText = textView;
	}
}
