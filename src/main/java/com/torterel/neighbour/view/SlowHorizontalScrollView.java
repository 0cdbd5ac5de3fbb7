/*
 * HorizontalScrollView whose fling speed is cut to one twentieth before the normal fling runs, so
 * a swipe carries the content much less far.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SlowHorizontalScrollView extends HorizontalScrollView{

	public SlowHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlowHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlowHorizontalScrollView(Context context) {
		super(context);
	}

	
	@Override
	public void fling(int velocityX){
		// This is integer division: 1000 px/s becomes 50, and any speed under 20 in magnitude
		// becomes 0, so no fling happens.
		velocityX = velocityX / 20;
		super.fling(velocityX);
	}
}
