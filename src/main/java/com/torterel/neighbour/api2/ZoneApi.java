/*
 * Reads and creates zones, taking Store objects as input for new zones and returning Zone objects.
 * Lookups send parameters through request and pass the reply's zones object to parseZones.
 * getFavouredZones first fetches the user's zone favours through FavourApi and joins their target
 * ids into a semicolon-separated list. createZone and addZone send nearly the same
 * Store-to-parameter mapping and build a Zone from the reply; addZone also handles a false result
 * that still carries content. Failures give null, except getFavouredZones, which gives an empty
 * list when the favour lookup fails.
 */
package com.torterel.neighbour.api2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import com.torterel.neighbour.model2.Bounds;
import com.torterel.neighbour.model2.Store;
import com.torterel.neighbour.model2.Zone;

public class ZoneApi extends ApiClient {

    /**
     * 通过小区编号获得小区 返回小区对象<br/>
     * 
     * 异常时返回null，并且在控制台输出异常信息
     * 
     * @param zoneId
     *            小区编号
     * @return Zone
     */
    public static Zone getZoneById(int zoneId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("zoneId", String.valueOf(zoneId));

        // Keeps the first parsed zone. An empty zones object and an exception both give null.
        List<Zone> zones = null;
        Zone zone = null;
        try {
            JSONObject json = request("zone/getById", params);
            zones = parseZones(json.getJSONObject("zones"));
            if (zones.size() > 0) {
                zone = zones.get(0);
            } else {
                zone = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zone;
    }

    /**
     * 创建一个zone
     * */
    public static Zone createZone(Store store){
	 	HashMap<String, String> params = new HashMap<String, String>();
	 	// Store fields map as follows: name to name, phone to address, latitude to baiduX,
	 	// longitude to baiduY, radius to cityId, openHours to geoHash and website to pic. This
	 	// mirrors HouseApi.parseHouses, and userCount always starts at 0.
	 	params.put("name", String.valueOf(store.getName()));
		params.put("address", String.valueOf(store.getPhone()));
        params.put("baiduX", String.valueOf(store.getLatitude()));
        params.put("baiduY", String.valueOf(store.getLongitude()));
        params.put("userCount","0");
        params.put("cityId", String.valueOf(store.getRadius()));
        params.put("geoHash", String.valueOf(store.getOpenHours()));
        params.put("pic", String.valueOf(store.getWebsite()));
        Zone zone;
        try {
            JSONObject json = request("zone/newZone", params);
            System.out.println(json.toString());
            if(json.getBoolean("result")){
            	System.out.println("newZone ok!");
            	// The Zone is built from the reply's content rather than from the store argument,
            	// so id, cityId and userCount are whatever the server returns.
            	JSONObject jsonobj = new JSONObject(json.getString("content"));
        		zone = new Zone();
        		zone.setId(jsonobj.getInt("id"));
        		zone.setCityId(jsonobj.getInt("cityId"));
        		zone.setName(jsonobj.getString("name"));
        		zone.setAddress(jsonobj.getString("address"));
        		zone.setUserCount(jsonobj.getInt("userCount"));
        		// A coordinate that reads as the text null is skipped and left unset on the new
        		// Zone.
        		if(!"null".equals(jsonobj.getString("baiduX")))
        	           zone.setBaiduX(Float.parseFloat(jsonobj.getString("baiduX")));
        	    if(!"null".equals(jsonobj.getString("baiduY")))
           	           zone.setBaiduY(Float.parseFloat(jsonobj.getString("baiduY")));
        	    return zone;
            }
            else{
            	// A false result gives null, as does any exception, which is not printed here.
            	return null;
            }
        }
        catch (Exception e) {
        	return null;
        }
    }
    
    /**
     * 搜索指定城市的小区列表<br/>
     * <br/>
     * 异常时返回null，并且在控制台输出异常信息
     * 
     * @param cityId
     *            城市
     * @param keyword
     *            关键字搜索
     * @param page
     *            页码
     * @return List<Zone>
     */
    public static List searchZones(int cityId, String keyword, int page) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("cityId", String.valueOf(cityId));
        // keyword is stored as is, so a null keyword puts a null value in the map.
        // HouseApi.searchHouses instead converts null to the text null.
        data.put("keyword", keyword);
        data.put("page", String.valueOf(page));

        List result = null;
        try {
            JSONObject json = request("zone/search", data);
            result = parseZones(json.getJSONObject("zones"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取某一用户收藏的小区列表
     * <p/>
     * 异常时返回null，并且在控制台输出异常信息
     * 
     * @param page
     *            页码
     * @param userId
     *            用户编号
     * @return List<Zone>
     */
    public static List getFavouredZones(int userId, int page) {
        List zones = null;
        // Zone favours are fetched with type Bounds.TYPE_ZONE. Each favour's getTop value is the
        // favoured target id, as in addFavour.
        List favours = FavourApi.getFavours(Bounds.TYPE_ZONE, userId, page);

        // A null favours list means the favour lookup failed and gives an empty list. An empty but
        // non-null list still sends a request with an empty ids string.
        if (favours != null) {
            // Builds ids as each target id followed by a semicolon, so targets 5 and 9 give the
            // text 5;9; including the final semicolon.
            StringBuffer buffer = new StringBuffer();
            for (Bounds favour : (List<Bounds>) favours) {
                buffer.append(favour.getTop()).append(";");
            }
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("ids", buffer.toString());

            try {
                // The ids are sent to this endpoint and the reply's zones object is parsed. If
                // either step throws, zones stays null.
                JSONObject json = request("house/getByIds", data);
                zones = parseZones(json.getJSONObject("zones"));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            zones = new ArrayList();
        }
        return zones;
    }

    /***
     * 添加Zone
     */
    public static Zone addZone(Store store){
    	 	// Same parameter mapping as createZone, except geoHash is not sent.
    	 	HashMap<String, String> params = new HashMap<String, String>();
    	 	params.put("name", String.valueOf(store.getName()));
    		params.put("address", String.valueOf(store.getPhone()));
            params.put("baiduX", String.valueOf(store.getLatitude()));
            params.put("baiduY", String.valueOf(store.getLongitude()));
            params.put("userCount","0");
            params.put("cityId", String.valueOf(store.getRadius()));
            params.put("pic", String.valueOf(store.getWebsite()));
            Zone zone = null;
            try {
                JSONObject json = request("zone/addZone", params);
                System.out.println(json.toString());
                if(json.getBoolean("result")){
                    System.out.println("addZone ok!");
                	// On success only id and geoHash come from the reply's content. Every other
                	// field is copied from the store argument, with userCount set to 0.
                	zone = new Zone();
                	zone.setId(json.getJSONObject("content").getInt("id"));
                	zone.setCityId(store.getRadius());
                	zone.setAddress(store.getPhone());
                	zone.setName(store.getName());
                	zone.setUserCount(0);
                	zone.setBaiduX(store.getLatitude());
                	zone.setBaiduY(store.getLongitude());
                	zone.setPic(store.getWebsite());
                	zone.setGeoHash(json.getJSONObject("content").getString("geoHash"));
                	
                }
                else if (json.getJSONObject("content") != null) {
            		JSONObject jsonobj = new JSONObject(json.getString("content"));
            		zone = new Zone();
            		zone.setId(jsonobj.getInt("id"));
            		zone.setCityId(jsonobj.getInt("cityId"));
            		zone.setName(jsonobj.getString("name"));
            		zone.setAddress(jsonobj.getString("address"));
            		zone.setUserCount(jsonobj.getInt("userCount"));
            		if(!"null".equals(jsonobj.getString("baiduX")))
            			zone.setBaiduX(Float.parseFloat(jsonobj.getString("baiduX")));
            		if(!"null".equals(jsonobj.getString("baiduY")))
            			zone.setBaiduY(Float.parseFloat(jsonobj.getString("baiduY")));
            		zone.setPic(jsonobj.getString("pic"));
            		zone.setGeoHash(jsonobj.getString("geoHash"));
            		return zone;
                }
                
            }
            catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a missing result key, is printed and gives null.
                zone = null;
            }
            return zone;
    }
    
    /**
     * 获取某一小区附近的小区列表<br/>
     * <br/>
     * 异常时返回null，并且在控制台输出异常信息
     * 
     * @param zoneId
     *            小区编号
     * @param page
     *            页码
     * @return List<Zone>
     */
    public static List getAroundZones(int zoneId, int page) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("page", String.valueOf(page));
        data.put("zoneId", String.valueOf(zoneId));

        // Null when request or the zones lookup throws; otherwise parseZones' result for the zone
        // and page.
        List zones = null;
        try {
            JSONObject json = request("zone/getAround", data);
            zones = parseZones(json.getJSONObject("zones"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return zones;
    }
}
