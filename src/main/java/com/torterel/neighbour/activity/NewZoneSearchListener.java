/*
 * Handles a geocoding result for NewZoneActivity. On success it writes the found coordinates and
 * address into the activity's longitude, latitude and address fields, may move the map there, and
 * replaces the map overlays with one marker at that spot. The activity's geocodeMode decides
 * whether the map moves and whether a result without address components blanks the address.
 * Failures end in a toast, a stat event or a crash report and are not rethrown.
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
import com.torterel.neighbour.Constants;
import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.SystemApi;
import com.torterel.neighbour.image.CommonUtils;

/**
 * Receives map search results for the new-zone screen. Only the address result is handled; every
 * other callback does nothing.
 */
class NewZoneSearchListener implements MKSearchListener {

    final NewZoneActivity activity;

    NewZoneSearchListener(NewZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo addrInfo, int error) {
        try{
            // A nonzero error code stops here and asks for a more detailed address. Coordinates
            // and address from earlier results stay as they were.
            if (error != 0){
                // The error code is only printed to standard output; the user sees the generic
                // toast.
                String msg = String.format("错误号：%d", error);
                System.out.println(msg);
                Toast.makeText(activity, "搜索失败，请输入更详细小区地址", Toast.LENGTH_LONG).show();
                return;
            }
            //地图移动到该点
            if(activity.geocodeMode==1) {
                // Only mode 1 moves the map. In mode 0 the view stays put while the fields and the
                // marker still update.
                activity.mapView.getController().animateTo(addrInfo.geoPt);
            }

            // Debug output of the result, formatted in degrees.
            String result = String.format("纬度：%f 经度：%f\r\n",
                    addrInfo.geoPt.getLatitudeE6() / 1e6, addrInfo.geoPt.getLongitudeE6() / 1e6);

            System.out.println(result);
            // E6 values are microdegrees: 116397128 / 1e6 = 116.397128. Storing as float keeps
            // only about 7 significant digits.
            activity.longitude =  (float)(addrInfo.geoPt.getLongitudeE6() / 1e6);
            activity.latitude = (float)(addrInfo.geoPt.getLatitudeE6() / 1e6);

            if(addrInfo.addressComponents!=null){
                // City, district and street are joined with no separator. In mode 1 a missing
                // component set keeps the previous address.
                activity.address = addrInfo.addressComponents.city + addrInfo.addressComponents.district + addrInfo.addressComponents.street;
            } else if(activity.geocodeMode==0){
                // Mode 0 with no components blanks the address, so the activity holds no address
                // rather than an older one.
                activity.address = "";
            }
            System.out.println(activity.address);
            // Overlays are cleared first so only the newest marker is shown. A zero coordinate
            // skips the marker, matching the submit check's meaning of unmarked.
            if(activity.longitude!=0 && activity.latitude!=0){
                // A point at exactly 0 on either axis, such as one on the equator, is also treated
                // as unmarked.
                Drawable marker = activity.getResources().getDrawable(R.drawable.icon_mark);
                //清除覆盖物
                activity.mapView.getOverlays().clear();
                // 用给定的覆盖物创建ItemizedOverly
                NewZoneMarkerOverlay itemOverlay  = new NewZoneMarkerOverlay(activity, marker, activity, activity.longitude, activity.latitude);
                // 添加覆盖物
                activity.mapView.getOverlays().add(itemOverlay);
                // 刷新地图
                activity.mapView.refresh();
            }

        } catch (Exception e){
            // Any exception is recorded as a stat event and a crash report instead of escaping the
            // map callback.
            StatService.onEvent(activity, "4", Constants.mapLocationGetAddressError);
            // The crash report is built from the activity and the caught exception.
            SystemApi.reportCrash(CommonUtils.buildErrorReport(activity, e));
        }
    }

    /**
     * The remaining search callbacks are required by MKSearchListener and left empty, so those
     * results are dropped.
     */
    @Override
    public void onGetBusDetailResult(MKBusLineResult mkBusLineResult, int i) {

    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult mkDrivingRouteResult, int i) {

    }

    @Override
    public void onGetPoiDetailSearchResult(int i, int i1) {

    }

    @Override
    public void onGetPoiResult(MKPoiResult mkPoiResult, int i, int i1) {

    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult mkSuggestionResult, int i) {

    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult mkTransitRouteResult, int i) {

    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult mkWalkingRouteResult, int i) {

    }
}
