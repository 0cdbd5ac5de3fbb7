/*
 * Wraps three blacklist endpoints. Add and remove send userId and targetId as strings and report
 * the reply's boolean result. The listing call sends userId and page and hands the reply's users
 * object to parseUsers. Each method catches any exception, prints it and falls back to false or
 * null, so callers cannot tell a request failure from a false reply.
 */
package com.torterel.neighbour.api2;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BlacklistApi  extends ApiClient {
    /**
     * 加入黑名单<br/>
     * 
     * @param userId
     *            用户编号
     * @param targetId
     *            黑名单编号
     * @return boolean true/false
     */
    public static boolean addToBlacklist(int userId, int targetId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("targetId", String.valueOf(targetId));
        // Starts true and is cleared on a false result or on any exception. A missing result key
        // counts as an exception, because getBoolean throws for it.
        boolean result = true;
        try {
            JSONObject json = request("blacklist/add", params);
            if (json.getBoolean("result")) {
                System.out.println("add blacklist ok!");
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
     * 从黑名单中移除<br/>
     * <br/>
     * 
     * @param userId
     *            用户编号
     * @param targetId
     *            黑名单编号
     * @return boolean true/false
     */
    public static boolean removeFromBlacklist(int userId, int targetId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("targetId", String.valueOf(targetId));
        boolean result = true;
        try {
            JSONObject json = request("blacklist/del", params);
            // Only the result flag decides success here; unlike addToBlacklist, nothing is printed
            // when it succeeds.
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
     * 取某用户的黑名单列表<br/>
     * <br/>
     * 
     * @param userId
     *            要查询的用户编号
     * @param page
     *            页码
     */
    public static List getBlacklistUsers(int userId, int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("page", String.valueOf(page));
        // Remains null when request or the users lookup throws, so null means failure to the
        // caller.
        List users = null;
        try {
            JSONObject json = request("blacklist/getBlacklistUsers", params);
            users = parseUsers(json.getJSONObject("users"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }
}
