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
    private List items = new ArrayList();
    private Context context;

    /**
     * The caller passes longitude as x and latitude as y, both in degrees.
     */
    public NewZoneMarkerOverlay(NewZoneActivity activity, Drawable marker, Context context, float x, float y) {
        super(marker);
        this.activity = activity;
        this.context = context;

        // Despite the names, lgE6 is the latitude and goes first into GeoPoint. The cast
        // truncates: 39.9 becomes 39900000.
        double lgE6 = y * (1e6);
        double ltE6 = x * (1e6);

        int lgE6_i = (int) lgE6;
        int ltE6_i = (int) ltE6;
        //用给定的经纬度构造GeoPoint，单位是微度 (度 * 1E6)
        GeoPoint point = new GeoPoint(lgE6_i,ltE6_i);
        // Exactly one item, so size() is always 1.
        items.add(new OverlayItem(point, "P1", "point1"));
        //执行一次completeness检测，当增加或删除Item项时，需要再次执行
        populate();
    }

    @Override
    protected OverlayItem createItem(int i) {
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
