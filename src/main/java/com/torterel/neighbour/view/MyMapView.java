/*
 * Extends the map view so that every performClick first records the map's current centre in the
 * public selectedPoint field and then lets MapView dispatch the click; both constructors only pass
 * their arguments on to MapView.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * The zone screens' map: a MapView that keeps the point last tapped in selectedPoint, which the
 * click listeners send to the reverse lookup.
 */
public class MyMapView extends MapView {

	/**
	 * The point at the map's centre when it was last tapped; null before the first tap.
	 */
	public GeoPoint selectedPoint;

	public MyMapView(Context context) {
		super(context);
	}

	public MyMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Taken before the click listeners run, so they read the point of this tap.
	 */
	@Override
	public boolean performClick() {
		selectedPoint = getMapCenter();
		return super.performClick();
	}
}
