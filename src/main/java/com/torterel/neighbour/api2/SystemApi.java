/*
 * Static system calls: reads the server time synchronously and hands crash reports to a
 * CrashReportTask so they are sent off the calling thread.
 */
package com.torterel.neighbour.api2;

import java.util.HashMap;

import org.json.JSONObject;

/*
 * @description 系统相关API
 */
public class SystemApi extends ApiClient {
	/**获取服务器时间
	 * @return 服务器时间戳，出错返回0
	 */
	public static int getServerTimestamp() {
		int timestamp = 0;
		
		try {
			JSONObject json = request("system/getTimestamp", null);
			// The reply carries the timestamp in "msg". Any failure leaves 0, so callers cannot
			// tell 0 apart from an error.
			timestamp = json.getInt("msg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return timestamp; 
	}
	
	/**异步方式上报错误日志
	 * @param info 报告的错误
	 */
	public static void reportCrash(String info) {
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("info", info);
		// Returns at once without waiting. Callers get no result and no sign of failure.
		new CrashReportTask(params).execute();
	}
}
