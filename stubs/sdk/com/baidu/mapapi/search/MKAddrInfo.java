// Stand-in for the Baidu map SDK's address result: the point that was looked up, and address
// parts only when an address is known (this stand-in never knows one, so it stays null).
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {

	public GeoPoint geoPt;
	public AddressComponents addressComponents;

	public static class AddressComponents {
		public String city = "";
		public String district = "";
		public String street = "";
	}
}
