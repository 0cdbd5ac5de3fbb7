/*
 * Measures a view that may not yet have layout params, so its measured height can be read before
 * layout.
 */
package com.torterel.neighbour.image;

import android.view.View;
import android.view.ViewGroup;

/**
 * Measures a view before it is laid out, so its height is known.
 */
public class ViewMeasureUtils {

	public static void measureView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A fixed width gives an exact spec. match_parent and wrap_content, measured against a
		// parent spec of 0 that is unspecified, leave the width unbounded.
		int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		// A positive height is taken exactly. Otherwise the height is unbounded, so the view
		// reports its natural height.
		int height = params.height > 0 ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(width, height);
	}
}
