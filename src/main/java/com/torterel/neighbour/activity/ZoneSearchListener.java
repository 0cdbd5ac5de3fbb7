/*
 * Handles Baidu search results for the zone picker; only address results do anything, and the
 * other callbacks are empty. A successful result stores the found longitude and latitude and an
 * address tag on the activity, then redraws a single marker there. The activity's searchStatus, 1
 * for a typed-address search and 0 for a reverse lookup, decides whether the map moves and what
 * tag is used when no address parts come back.
 */
package com.torterel.neighbour.activity;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mobstat.StatService;
import com.torterel.neighbour.R;
import com.torterel.neighbour.Constants;
import com.torterel.neighbour.api2.SystemApi;
import com.torterel.neighbour.image.CommonUtils;

class ZoneSearchListener implements MKSearchListener{

	final LocationZoneActivity activity;
	ZoneSearchListener(LocationZoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
		try{
			// A nonzero error code only logs it and shows a toast asking for a more detailed
			// address; the previous position is kept.
			if (error != 0) {
	            String msg = String.format("错误号：%d", error);
	            System.out.println(msg);
	            Toast.makeText(activity, "搜索失败，请输入更详细小区地址", Toast.LENGTH_LONG).show();
	        }
			else {
				if(activity.searchStatus==1){
					activity.mapView.getController().animateTo(result.geoPt);
				}
				String msg = String.format("纬度：%f 经度：%f\r\n", result.geoPt.getLatitudeE6() / 1E6, result.geoPt.getLongitudeE6() / 1E6);
	            System.out.println(msg);
	            // Coordinates arrive in microdegrees: 116404000 becomes longitude 116.404 in
	            // lastX, and latitude goes into lastY.
	            activity.lastX = (float) (result.geoPt.getLongitudeE6()/1E6);
				activity.lastY = (float) (result.geoPt.getLatitudeE6()/1E6);
				if(result.addressComponents != null){
					// The tag joins city, district and street with no separator.
					activity.zoneTag = result.addressComponents.city+result.addressComponents.district+result.addressComponents.street;
				}else{
					if(activity.searchStatus==1){
						activity.zoneTag = activity.zoneAddress;
					}else{
						activity.zoneTag = "";
					}
				}
				
				System.out.println(activity.zoneTag);
				// A zero coordinate draws no marker; otherwise the existing overlays are cleared
				// so only one marker shows.
				if(activity.lastX != 0 && activity.lastY != 0){
					Drawable marker = activity.getResources().getDrawable(R.drawable.icon_mark);
					//用给定的drawable生成一个ItemizedOverlay对象 从而进行定制 
					activity.mapView.getOverlays().clear();
					activity.mapView.getOverlays().add(new ZoneMarkerOverlay(activity, marker,activity,activity.lastX,activity.lastY));
					//刷新地图使生效 
					activity.mapView.refresh();
				}
			}
		}catch(Exception e){
			// Any exception while handling is recorded as a statistics event and reported as a
			// crash instead of reaching the caller.
			StatService.onEvent(activity, "4", Constants.mapLocationGetAddressError);
			SystemApi.reportCrash(CommonUtils.buildErrorReport(activity, e));
		}
		
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1,int arg2) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
	}
	
}
