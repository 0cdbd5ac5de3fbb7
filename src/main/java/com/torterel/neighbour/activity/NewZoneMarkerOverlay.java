/*
 * Map overlay that shows one marker for a point given in degrees. The constructor converts the
 * point to microdegrees, builds a single OverlayItem and calls populate. After that the map reads
 * the item back through size and createItem.
 */
package com.torterel.neighbour.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

class NewZoneMarkerOverlay extends ItemizedOverlay {
    final NewZoneActivity activity;
    /**
     * Raw list of OverlayItem, filled only in the constructor and before populate.
     */
    private List items = new ArrayList();
    private Context context;

    /**
     * Longitude and latitude are in degrees.
     */
    public NewZoneMarkerOverlay(NewZoneActivity activity, Drawable marker, Context context, float longitude, float latitude) {
        super(marker);
        this.activity = activity;
        this.context = context;

        // The latitude goes first into GeoPoint. The cast truncates: 39.9 becomes 39900000.
        double latitudeE6 = latitude * (1e6);
        double longitudeE6 = longitude * (1e6);

        //用给定的经纬度构造GeoPoint，单位是微度 (度 * 1E6)
        GeoPoint point = new GeoPoint((int) latitudeE6, (int) longitudeE6);
        // Exactly one item, so size() is always 1.
        items.add(new OverlayItem(point, "P1", "point1"));
        //执行一次completeness检测，当增加或删除Item项时，需要再次执行
        populate();
    }

    @Override
    protected OverlayItem createItem(int i) {
        // The map library calls this with indexes below size(). The cast holds because only
        // OverlayItem objects are ever added.
        return (OverlayItem) items.get(i);
    }

    @Override
    protected boolean onTap(int index) {
        // Taps are consumed and do nothing.
        return true;
    }

    @Override
    public int size() {
        return items.size();
    }

}
