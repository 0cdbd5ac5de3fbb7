// Stand-in for the Baidu map SDK's MapController: moving the map only records the new centre on
// the MapView and redraws it; zoom and click switches have nothing to act on.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableClick(boolean enabled) {
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void setZoom(int level) {
	}
}
