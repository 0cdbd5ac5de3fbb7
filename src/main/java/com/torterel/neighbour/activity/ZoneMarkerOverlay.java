/*
 * Draws a single marker on the Baidu map at a given longitude and latitude; the map reads that one
 * item back through size and createItem.
 */
package com.torterel.neighbour.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

class ZoneMarkerOverlay extends ItemizedOverlay{
	//用来存放我们的地理坐标信息，使用Android中地图api的类 
    private List items = new ArrayList(); 
    //Context对象 
    private Context context;
    
	final LocationZoneActivity activity;

    //构造方法 
    public ZoneMarkerOverlay(LocationZoneActivity activity, Drawable defaultMarker ,Context context ,float longitude,float latitude ) { 
            super(defaultMarker); 
            this.activity = activity;
            this.context = context; 
            //具体坐标经度，纬度信息 
            //new一个具体地理坐标对象对应该点在地图上显示的位置地址什么的 
            GeoPoint point =new GeoPoint((int)(latitude*1E6), (int)(longitude*1E6)); 
            //把地理坐标信息放在OverlayItem对会对象，以便使用在地图上面 
            OverlayItem item = new OverlayItem(point,"P1","point1"); 
            // The point above is built in integer microdegrees with latitude first, so latitude
            // 39.915 becomes 39915000; once this single item is added, populate makes the overlay
            // read it.
            items.add(item); 
            //具体执行的方法 
            populate();          
    }
    //用来创建一个OverlayItem对象，来精确定位当前坐标点的位置 
    @Override  
    protected OverlayItem createItem(int i) { 
            return (OverlayItem) items.get(i); 
    } 
    //点击标记点时只消费事件，不做其他处理 
    @Override 
    protected boolean onTap(int index) { 
    	return true;
    } 
    //得到该地图图层经度，纬度的数据总量 
    @Override 
    public int size() { 
            return items.size(); 

    } 
}
