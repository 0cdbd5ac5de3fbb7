// Stand-in for the Baidu map SDK's map view listener; the app only declares fields of this type.
package com.baidu.mapapi.map;

public interface MKMapViewListener {
}
