/*
 * Fetches house listings as Store objects, either near a coordinate pair or by city and house
 * name. Both queries send string parameters through request and pass the reply's houses object to
 * parseHouses. parseHouses builds one Store per key and sorts the result by id. Any failure is
 * printed and becomes null.
 */
package com.torterel.neighbour.api2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import com.torterel.neighbour.model2.Store;

public class HouseApi extends ApiClient{
    /**
     * 获取某一坐标附近的房屋信息<br/>
     * <br/>
     * 异常时返回null，并且在控制台输出异常信息
     * @param baiduX
     *            百度X坐标
     * @param baiduY
     *            百度Y坐标
     * @param page
     *            页码
     * @return List<Store>
     */
    public static List getHousesAround(float baiduX, float baiduY, int page) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("page", String.valueOf(page));
        data.put("baiduX", String.valueOf(baiduX));
        data.put("baiduY", String.valueOf(baiduY));

        List houses = null;
        try {
            JSONObject json = request("house/getHousesAround", data);
            houses = parseHouses(json.getJSONObject("houses"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return houses;
    }
    
    /**
     * 按城市和房屋名称搜索房屋<br/>
     * 异常时返回null，并且在控制台输出异常信息
     * @param cityId
     *            城市编号
     * @param houseName
     *            房屋名称
     * @param page
     *            页码
     * @return List<Store> 非法请求或异常时返回null，并且在控制台输出异常信息
     */
    public static List searchHouses(int cityId, String houseName, int page) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("cityId", String.valueOf(cityId));
        // String.valueOf turns a null houseName into the text null instead of storing a null
        // value.
        data.put("houseName", String.valueOf(houseName));
        data.put("page",String.valueOf(page));

        List result = null;
        try {
            JSONObject json = request("house/get", data);
            result = parseHouses(json.getJSONObject("houses"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 解析房屋<br/>
     * 
     * @param json
     *            json对象
     * @return List<Store>
     */
    protected static List parseHouses(JSONObject json) {
        // On any exception the whole list is replaced by null, so one bad entry discards every
        // house, unlike GoodsApi.parseGoods.
        List result = new ArrayList();

        try {
            for (Iterator it = json.keys(); it.hasNext();) {
                JSONObject temp = json.getJSONObject(it.next().toString());
                
                Store store = new Store();
                store.setId(temp.getInt("id"));
                // Fields are mapped as follows: title fills name, address fills phone, cityId
                // fills radius, geoHash fills openHours and pic fills website. ZoneApi.createZone
                // reads them back the same way.
                store.setName(temp.getString("title"));
                store.setPhone(temp.getString("address"));
                // baiduX is stored as latitude and baiduY as longitude. Each is skipped when it
                // reads as the text null, and a non-numeric value throws, nulling the whole
                // result.
                if(!"null".equals(temp.getString("baiduX")))
                    store.setLatitude(Float.parseFloat(temp.getString("baiduX")));
                if(!"null".equals(temp.getString("baiduY")))
                    store.setLongitude(Float.parseFloat(temp.getString("baiduY")));
                store.setRadius(temp.getInt("cityId"));

                store.setOpenHours(temp.getString("geoHash"));
                store.setWebsite(temp.getString("pic"));

                result.add(store);
            }

            // Sorting ascending by id makes the reply's key order irrelevant: ids 7, 3 and 12 come
            // out as 3, 7, 12.
            Collections.sort(result, new HouseIdComparator());
        }
        catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }
}
