/*
 * Fetches app version data through the inherited request call, sending an empty parameter map.
 */
package com.torterel.neighbour.api2;

import java.util.HashMap;

import org.json.JSONObject;

public class AppApi extends ApiClient {

    /**
     * 从服务器获取应用版本信息<br/>
     *
     * 异常时返回null，并且在控制台输出异常信息
     * @return JSONObject
     */
    public static JSONObject getAppVersion() {
        HashMap<String, String> data = new HashMap<String, String>();

        // Stays null if request throws; the stack trace is printed and null is returned.
        JSONObject json = null;
        try {
            json = request("app/getVersion", data);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

}
