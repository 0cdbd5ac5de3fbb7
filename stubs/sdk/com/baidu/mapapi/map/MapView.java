// Stand-in for the Baidu map SDK's MapView: a plain view that draws no map, only a plain solid
// area with a round mark in its middle for the centre point it keeps, once it has one. It keeps
// the centre point it is given through its controller and a list of overlays; taps reach the
// view's own click listener as usual.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private static final String KEY_LATITUDE = "com.baidu.mapapi.map.MapView.latitudeE6";
	private static final String KEY_LONGITUDE = "com.baidu.mapapi.map.MapView.longitudeE6";
	private static final int AREA_COLOR = 0xFFC8E6C9;
	private static final int MARK_COLOR = 0xFFE53935;

	private final MapController controller = new MapController(this);
	private final List<ItemizedOverlay<?>> overlays = new ArrayList<ItemizedOverlay<?>>();
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	GeoPoint center;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<ItemizedOverlay<?>> getOverlays() {
		return overlays;
	}

	// The point last given to setCenter or animateTo, or null if none was given; a subclass can
	// report it as the tapped point.
	public GeoPoint getMapCenter() {
		return center;
	}

	// The centre is where the map is centred, so its mark sits in the middle of the view.
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(AREA_COLOR);
		if (center != null) {
			markPaint.setColor(MARK_COLOR);
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 8 * getResources().getDisplayMetrics().density, markPaint);
		}
	}

	public void refresh() {
		invalidate();
	}

	public void displayZoomControls(boolean show) {
	}

	public void setDoubleClickZooming(boolean enabled) {
	}

	/**
	 * Does nothing, unlike Baidu's MapView, which pauses its map engine here.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		overlays.clear();
	}

	public void onSaveInstanceState(Bundle outState) {
		if (center != null) {
			outState.putInt(KEY_LATITUDE, center.getLatitudeE6());
			outState.putInt(KEY_LONGITUDE, center.getLongitudeE6());
		}
	}

	public void onRestoreInstanceState(Bundle savedState) {
		if (savedState != null && savedState.containsKey(KEY_LATITUDE)) {
			center = new GeoPoint(savedState.getInt(KEY_LATITUDE), savedState.getInt(KEY_LONGITUDE));
		}
	}
}
