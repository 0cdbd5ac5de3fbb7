// Stand-in for the Baidu map SDK's search: there is no address service, so a reverse lookup
// reports back the same point with no address, and a forward lookup reports failure.
package com.baidu.mapapi.search;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {

	// Any non-zero code is an error to the callers.
	private static final int ERROR_NO_RESULT = 100;

	private MKSearchListener listener;

	public void init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls the listener before returning, unlike Baidu's MKSearch, which answers later from its
	 * service.
	 */
	public void reverseGeocode(GeoPoint point) {
		if (listener == null) {
			return;
		}
		if (point == null) {
			listener.onGetAddrResult(null, ERROR_NO_RESULT);
			return;
		}
		MKAddrInfo info = new MKAddrInfo();
		info.geoPt = point;
		listener.onGetAddrResult(info, 0);
	}

	public void geocode(String address, String city) {
		if (listener != null) {
			listener.onGetAddrResult(null, ERROR_NO_RESULT);
		}
	}
}
