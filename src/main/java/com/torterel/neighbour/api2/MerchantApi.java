/*
 * Static helpers for merchant endpoints, built on the inherited request call, which takes an
 * endpoint path and a map of string parameters and returns a JSONObject that may be null. Before a
 * shake is sent for a stored merchant message, tryShake checks it locally: first the saved shaken
 * flag, then a 60-second window from the startTime in the message's extra info. Only a server
 * success marks the message as shaken. Merchant lookups all go through parseMerchants, and shake
 * results through parseShakeResult. The class has no state of its own beyond the public result
 * codes.
 */
package com.torterel.neighbour.api2;

import com.torterel.neighbour.message.MerchantMessageTable;
import com.torterel.neighbour.model2.Merchant;
import com.torterel.neighbour.model2.ShakeResult;
import com.torterel.neighbour.image.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantApi extends ApiClient{
	
	/**
	 * Result codes returned by tryShake; RESULT_JOINED covers both the local shaken flag and the
	 * server's "hasJoin" reply.
	 */
	public static int RESULT_SUCCESS = 1;
	public static int RESULT_JOINED = 2;
	public static int RESULT_TIMEOUT = 3;
	public static int RESULT_FAILED = 4;
	
	/**
	 * 尝试摇一摇
	 * @param userId
	 * @param msgId
	 * @return 1摇一摇成功, 2已摇过一摇, 3摇一摇超时, 4摇一摇失败
	 */
	public static int tryShake(int userId, int msgId) {
		
		int result;
		MerchantMessageTable msgTable = MerchantMessageTable.findById(msgId);
		// A value of 1 is written by markShaked after an earlier success, so no request is sent
		// again.
		if (msgTable.getHasShaked() == 1) {
			result = RESULT_JOINED;
		} else {
			JSONObject extraInfo = CommonUtils.parseJsonObject(msgTable.getExtraInfo());
			if (extraInfo == null) {
				result = RESULT_FAILED;
			} else {
				// startTime is compared in epoch seconds; a missing key gives 0, which lies far
				// outside the window and so yields RESULT_TIMEOUT.
				int startTime = extraInfo.optInt("startTime", 0);
				int now = (int)(System.currentTimeMillis() / 1000);
				System.out.println("now time and start time:" + now + ":" + startTime);
				// The window is inclusive at both ends: with startTime 1000, a now of 1000 to 1060
				// goes on to the request, while 999 or 1061 times out.
				if (startTime > now || now > startTime + 60) { //大于1分钟算过期了
					result = RESULT_TIMEOUT;
				} else {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("userId", String.valueOf(userId));
					params.put("msgId", String.valueOf(msgId));
					
					JSONObject json = request("merchant/shakeLucky", params);
					if (json == null) {
						result = RESULT_FAILED;
					} else {
						// A false result is mapped by its "msg" text: "timeOut" and "hasJoin" get
						// their own codes, and any other text, including a missing msg, means
						// failure.
						boolean ok = json.optBoolean("result", false);
						String msg = json.optString("msg", "");
						if (ok) {
							// Only a server success writes the local flag; a "timeOut" or
							// "hasJoin" reply leaves it unset, so a later call asks the server
							// again.
							MerchantMessageTable.markShaked(msgId);
							return RESULT_SUCCESS;
						} else {
							if (msg.equals("timeOut")) {
								return RESULT_TIMEOUT;
							} else if (msg.equals("hasJoin")) {
								return RESULT_JOINED;
							} else {
								return RESULT_FAILED;
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public static List<ShakeResult> getShakeResults(int msgId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("msgId", String.valueOf(msgId));
		JSONObject json = request("merchant/getShakeResult", params);
		if (json == null) {
			return null;
		} else {
			List<ShakeResult> shakeResults = new ArrayList<ShakeResult>();
			try {
				// Each top-level key holds one user's result object; the first entry that fails to
				// parse stops the loop, and the results parsed before it are still returned, while
				// null comes only from a null response.
				for (Iterator it = json.keys(); it.hasNext();) {
					JSONObject userObj = json.getJSONObject(it.next().toString());
					shakeResults.add(parseShakeResult(userObj));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return shakeResults;
		}
	}
	
	public static List<Merchant> searchMerchants(String keyword) {
		HashMap<String, String> params = new HashMap<String, String>();
		// String.valueOf turns a null keyword into the text "null"; a null response or a missing
		// "merchants" object throws into the catch, which returns null.
		params.put("keyword", String.valueOf(keyword));
		try {
			JSONObject json = request("merchant/getMerchantByKeyword", params);
			return parseMerchants(json.getJSONObject("merchants"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public static List<Merchant> parseMerchants(JSONObject json) {
		List<Merchant> merchants = new ArrayList<Merchant>();
		try {
			// Each key's value is one merchant, and every getString field is required; any failure
			// drops the whole list and returns null, unlike getShakeResults, which keeps partial
			// results.
			for (Iterator it = json.keys(); it.hasNext();) {
				JSONObject merchantJson = json.getJSONObject(it.next().toString());
				Merchant merchant = new Merchant();
				merchant.setId(merchantJson.getInt("id"));
				merchant.setName(merchantJson.getString("name"));
				merchant.setPhone(merchantJson.getString("phone"));
				merchant.setAddress(merchantJson.getString("address"));
				// The picUrl string is stored whole as the merchant's image paths.
				merchant.setImagePaths(merchantJson.getString("picUrl"));
				merchant.setTitle(merchantJson.getString("title"));
				merchant.setLogo(merchantJson.getString("logo"));
				merchant.setSummary(merchantJson.getString("summary"));
				merchant.setMemberBonus(merchantJson.getString("memberBonus"));
				merchant.setHasSub(merchantJson.optBoolean("hasSub", false));
				merchants.add(merchant);
			}
		} catch (Exception e) {
			e.printStackTrace();
			merchants = null;
		}
		return merchants;
	}
	
	public static boolean isShakeOver(MerchantMessageTable merchantMessageTable) {
		// When the extra info can't be parsed, the shake counts as over.
		boolean over = true;
		JSONObject extraInfo = CommonUtils.parseJsonObject(merchantMessageTable.getExtraInfo());
		if (extraInfo != null) {
			int startTime = extraInfo.optInt("startTime", 0);
			int now = (int)(System.currentTimeMillis() / 1000);
			System.out.println("now time and start time:" + now + ":" + startTime);
			// Only the upper bound is checked, so a startTime in the future counts as not over,
			// although tryShake would time it out; with startTime 1000, a now of 1060 is still
			// open and 1061 is over.
			if (now > startTime + 60) { //大于1分钟算过期了
				over = true;
			} else {
				over = false;
			}
		}
		return over;
	}
	
	public static Merchant getMerchant(int merchantId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("merchantId", String.valueOf(merchantId));
		try {
			JSONObject json = request("merchant/getMerchantById", params);
			List<Merchant> merchants = parseMerchants(json.getJSONObject("merchants"));
			// If parseMerchants returns null, size() throws and the catch returns null; an empty
			// list also gives null, and any entries after the first are ignored.
			return merchants.size() > 0 ? merchants.get(0) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 订阅商家
	 * @param merchantId
	 * @return true: 请求成功， false: 请求失败
	 */
	public static boolean subscribe(int merchantId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("merchantId", String.valueOf(merchantId));
		try {
			JSONObject resultObj = request("merchant/subscribe", params);
			// getBoolean throws when the response is null or has no "result", so false does not
			// tell a server refusal apart from a failed call.
			return resultObj.getBoolean("result");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 取消订阅商家
	 * @param merchantId
	 * @return true: 请求成功， false: 请求失败
	 */
	public static boolean unsubscribe(int merchantId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("merchantId", String.valueOf(merchantId));
		try {
			JSONObject resultObj = request("merchant/unsubscribe", params);
			// Same result handling as subscribe: false covers both a refusal and any failure.
			return resultObj.getBoolean("result");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 请求已订阅的商家
	 * @param pageIndex
	 */
	public static List<Merchant> getSubscribedMerchants(int pageIndex) {
		HashMap<String, String> params = new HashMap<String, String>();
		// pageIndex is sent unchanged as "page"; any failure, including a null response, returns
		// null.
		params.put("page", String.valueOf(pageIndex));
		try {
			JSONObject json = request("merchant/getSubscribedMerchants", params);
			return parseMerchants(json.getJSONObject("merchants"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static ShakeResult parseShakeResult(JSONObject json) throws JSONException {
		ShakeResult result = new ShakeResult();
		// The "id" field is stored as the merchant id, and all six fields are required; a
		// JSONException here ends the loop in getShakeResults.
		result.setMerchantId(json.getInt("id"));
		result.setUserId(json.getInt("userId"));
		result.setUserName(json.getString("userName"));
		result.setZoneName(json.getString("userZoneName"));
		result.setHeadPicUrl(json.getString("userHeadPicUrl"));
		result.setCreatedTime(json.getInt("createdTime"));
		return result;
	}

}
