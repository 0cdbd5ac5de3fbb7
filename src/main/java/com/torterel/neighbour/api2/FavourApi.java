/*
 * Manages favours through five endpoints. Delete and add return the reply's result flag, and both
 * lookups pass the reply's favours object to parseFavours. Favours travel as Bounds objects; when
 * adding, bottom, right and top carry the type, user id and target id. getFavour reuses the list
 * parse and keeps only the first entry. Every exception is caught and printed, then turned into
 * false or null.
 */
package com.torterel.neighbour.api2;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import com.torterel.neighbour.model2.Bounds;

public class FavourApi extends ApiClient{
    /**
     * 删除收藏
     * 
     * @param type
     *            收藏类型
     * @param userId
     *            用户编号
     * @param targetId
     *            被收藏对象的编号
     * @return boolean true/false
     */
    public static boolean deleteFavour(int userId, int targetId, int type) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("userId", String.valueOf(userId));
        data.put("targetId", String.valueOf(targetId));
        // The type is sent as targetType here, while addFavour and both lookups send it as type.
        data.put("targetType", String.valueOf(type));
        
        boolean result = true;
        try {
            JSONObject json = request("favour/del", data);
            if (!json.getBoolean("result")) {
                result = false;
            }
        }
        catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 收藏<br/>
     * 
     * @param favour
     *            收藏
     * @return boolean true/false
     */
    public static boolean addFavour(Bounds favour) {
        HashMap<String, String> data = new HashMap<String, String>();
        // Bounds values are mapped onto the request: bottom is sent as type, right as userId and
        // top as targetId.
        data.put("type", String.valueOf(favour.getBottom()));
        data.put("userId", String.valueOf(favour.getRight()));
        data.put("targetId", String.valueOf(favour.getTop()));

        // Stays true only when the reply's result is true. A false result or any exception,
        // including a missing result key, yields false.
        boolean result = true;
        try {
            JSONObject json = request("favour/add", data);
            if (json.getBoolean("result")) {
                System.out.println("add favour ok!");
            }
            else {
                result = false;
            }
        }
        catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 获取某一用户某一类型的收藏列表<br/>
     * <br/>
     * 
     * @param type
     *            收藏类型
     * @param userId
     *            要查询的用户编号
     * @param page
     *            页码
     * @return List<Bounds>
     */
    public static List getFavours(int type, int userId, int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("userId", String.valueOf(userId));
        params.put("page", String.valueOf(page));

        // Null if request or the favours lookup throws. ZoneApi.getFavouredZones treats that null
        // as having no favours.
        List favours = null;
        try {
            JSONObject json = request("favour/getFavours", params);
            favours = parseFavours(json.getJSONObject("favours"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return favours;
    }

    /**
     * 获取某一用户对某一对象的收藏<br/>
     * <br/>
     * 
     * @param type
     *            收藏类型
     * @param userId
     *            要查询的用户编号
     * @param targetId
     *            被收藏对象的编号
     * @return Bounds
     */
    public static Bounds getFavour(int type, int userId, int targetId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("userId", String.valueOf(userId));
        params.put("targetId", String.valueOf(targetId));

        Bounds favour = null;
        try {
            JSONObject json = request("favour/getFavour", params);
            List favours = parseFavours(json.getJSONObject("favours"));
            // Only the first entry in parseFavours' order is kept. An empty favours object gives
            // null, the same as an exception, so callers cannot tell the two apart.
            if (favours.size() > 0) {
                favour = (Bounds) favours.get(0);
            }
            else {
                favour = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return favour;
    }

    
}
