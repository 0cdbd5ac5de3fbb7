/*
 * Static wrappers for user, login and friend endpoints, built on ApiClient.request. Most network
 * methods build a string parameter map, call request with an endpoint path, and read either
 * "result" or a "users" object that parseUsers turns into UserInfo objects. They catch every
 * exception and map it to null or false, except registerUser, which returns a made-up failure
 * object. login also stores the returned profile, zone and message anchors through PreferenceUtils
 * and installs the built UserInfo as the current user on MainApplication. resetMsgAnchors zeroes
 * the same seven anchor keys that login writes.
 */
package com.torterel.neighbour.api2;

import android.os.Build;

import com.torterel.neighbour.Constants;
import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.NetworkUtil;
import com.torterel.neighbour.image.PreferenceUtils;
import com.torterel.neighbour.model2.UserInfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**用户相关API
 * 
 *
 */
public class UserApi extends ApiClient {

	/**通过用户id获取特定用户
	 * @param id
	 * @return 用户信息，出错返回null
	 */
	public static UserInfo getUserById(int id) {
		UserInfo userInfo;
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(id));
		try {
			JSONObject json = request("user/get", params);
			// Only the first parsed user is kept. An empty "users" object makes get(0) throw,
			// which ends in a null return just like a failed request.
			userInfo = parseUsers(json.getJSONObject("users")).get(0);
		} catch (Exception e) {
			userInfo = null;
			e.printStackTrace();
		}

		return userInfo;
	}

	/**注册一个新用户
	 * @param user
	 * @return 服务器返回的结果
	 */
	public static JSONObject registerUser(UserInfo user){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("nick", String.valueOf(user.getNick()));
		params.put("email", String.valueOf(user.getEmail()));
		params.put("phone", String.valueOf(user.getPhone()));
		params.put("pwd", String.valueOf(user.getPassword()));
		
		//添加设备信息
		String device = "Network Type:"+NetworkUtil.getNetworkType(CommonUtils.getAppContext())+"\n";
		device += "Product Model:" + Build.MODEL + "\n" +
				  "Os Version:" + Build.VERSION.RELEASE + "\n" + 
				  "SDK Version:" + Build.VERSION.SDK+ '\n';
		params.put("device", device);
		
		JSONObject json;
		try {
			// On success the server's own JSON is returned unchanged, so callers read "result" and
			// "msg" from it.
			json = request("user/newUser", params);
			System.out.println(json.toString());
			if (json.getBoolean("result")) {
				json.getInt("msg");
				System.out.println("register ok!");
			} 
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception replaces the reply with a local object of result=false and a fixed
			// failure message, so callers always get a non-null object with the same two keys.
			json = new JSONObject();
			try {
				json.put("result", false);
				json.put("msg", "注册失败");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		
		return json;
	}

	/**根据昵称获取用户
	 * @param nickName
	 * @return 用户信息，出错返回null
	 */
	public static UserInfo getUserByNick(String nickName) {
		UserInfo userInfo;
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("nick", String.valueOf(nickName));
		try {
			JSONObject json = request("user/getByNick", params);
			// 取得users
			json = json.getJSONObject("users");
			// As in getUserById, a reply with no users ends up as null through the catch below.
			userInfo = parseUsers(json).get(0);
		} catch (Exception e) {
			userInfo = null;
			e.printStackTrace();
		}

		return userInfo;
	}

	/**根据用户邮箱获取用户
	 * @param email
	 * @return 用户信息，出错返回null
	 */
	public static UserInfo getUserByEmail(String email) {
		UserInfo userInfo;
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("email", String.valueOf(email));
		try {
			JSONObject json = request("user/getByEmail", params);
			json = json.getJSONObject("users");
			userInfo = parseUsers(json).get(0);
		} catch (Exception e) {
			userInfo = null;
			e.printStackTrace();
		}

		return userInfo;
	}
	
	/**根据用户手机号获取用户信息
	 * @param phone
	 * @return 用户信息，出错返回null
	 */
	public static UserInfo getUserByPhone(String phone) {
		UserInfo userInfo;
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", String.valueOf(phone));
		try {
			JSONObject json = request("user/getByPhone", params);
			json = json.getJSONObject("users");
			userInfo = parseUsers(json).get(0);
		} catch (Exception e) {
			userInfo = null;
			e.printStackTrace();
		}

		return userInfo;
	}	

	/**
	 * 修改用户所在的区域
	 * 
	 * @param zoneId
	 *            要修改成的区域ID
	 * @return true - 修改成功; false - 修改失败
	 */
	public static Boolean changeZoneId(int userId, int zoneId, int cityId) {
		HashMap<String, String> params = new HashMap<String, String>();
		Boolean result = false;

		params.put("userId", String.valueOf(userId));
		params.put("zoneId", String.valueOf(zoneId));
		params.put("cityId", String.valueOf(cityId));
		try {
			JSONObject json = request("user/changeZoneId", params);
			// Returns false both when the server refuses and when the request or reply reading
			// fails.
			result = json.getBoolean("result");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**用户登录
	 * @param userInfo 用户信息
	 * @return true: 登录成功 false: 登陆失败
	 */
	public static Boolean login(UserInfo userInfo) {
		boolean ret = false;
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("nick", String.valueOf(userInfo.getNick()));
		params.put("email", String.valueOf(userInfo.getEmail()));
		params.put("phone", String.valueOf(userInfo.getPhone()));
		params.put("pwd", String.valueOf(userInfo.getPassword()));
		
		try {
			JSONObject json = request("user/login", params);
			if (json.getBoolean("result")) {
				System.out.println("login ok!");
				// The user data arrives as a JSON string inside "content", so it is parsed a
				// second time. The returned object holds "user" and "zone".
				json = new JSONObject(json.getString("content"));
				JSONObject jsonUser = json.getJSONObject("user");
				JSONObject jsonZone = null;
				// A zone sent as JSON null reads as the text "null". jsonZone then stays null, and
				// both the zone preferences and the UserInfo zone name are skipped.
				if (!"null".equals(json.getString("zone")))
					jsonZone = json.getJSONObject("zone");
				// Preferences are written before the UserInfo is built. If a later required field
				// such as "newMsgCount" is missing, the values written so far stay stored, the
				// exception goes to the outer catch, and the method returns false.
				PreferenceUtils.putInt("id", jsonUser.getInt("id"));
				PreferenceUtils.putInt("zoneId", jsonUser.getInt("zoneId"));
				PreferenceUtils.putInt("cityId", jsonUser.getInt("cityId"));
				PreferenceUtils.putString("nick", jsonUser.getString("nick"));
				PreferenceUtils.putString("email", jsonUser.getString("email"));
				PreferenceUtils.putString("phone", jsonUser.optString("phone"));
				PreferenceUtils.putString("headPicUrl",
						jsonUser.optString("headPicUrl"));
				PreferenceUtils.putString("loginToken",
						jsonUser.getString("token"));
				if (jsonZone != null) {
					PreferenceUtils.putString("zoneName",
							jsonZone.getString("name"));
					PreferenceUtils.putString("zoneBaiduX",
							jsonZone.getString("baiduX"));
					PreferenceUtils.putString("zoneBaiduY",
							jsonZone.getString("baiduY"));
				}
				String others = jsonUser.optString("otherInfo");
				String age =null;
				String hobby= null;
				String sex= null;
				String signature = null;
				// "otherInfo" is itself JSON text. If it is absent, empty or not an object, the
				// exception is caught here and age, hobby, sex and signature stay null, while
				// login continues.
				try {
					JSONObject otherProfile = (JSONObject) new JSONTokener(
							others).nextValue();
					age = otherProfile.optString("age");
					hobby =  otherProfile.optString("hobby");
					sex =  otherProfile.optString("sex");
					signature = otherProfile.optString("signature");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This object is rebuilt from the same "user" JSON rather than from the argument.
				// The argument only supplies the credentials that were sent.
				UserInfo user = new UserInfo();
				user.setId(jsonUser.getInt("id"));
				user.setNick(jsonUser.getString("nick"));
				user.setHeadPicUrl(jsonUser.optString("headPicUrl"));
				user.setZoneId(jsonUser.getInt("zoneId"));
				user.setToken(jsonUser.getString("token"));
				if (jsonZone != null)
					user.setZoneName(jsonZone.getString("name"));
				user.setEmail(jsonUser.getString("email"));
				user.setPhone(jsonUser.optString("phone"));
				user.setNewMsgCount(jsonUser.getInt("newMsgCount"));
				user.setAge(age);
				user.setHobby(hobby);
				user.setSex(sex);
				user.setSignature(signature);
				user.setCityId(jsonUser.getInt("cityId"));
				//保存几种消息的消息锚点
				PreferenceUtils.putInt(Constants.systemMsgAnchor, jsonUser.optInt("sysMsgAnchor"));
				PreferenceUtils.putInt(Constants.peerMsgAnchor, jsonUser.optInt("peerMsgAnchor"));
				PreferenceUtils.putInt(Constants.groupChatAnchor, jsonUser.optInt("groupChatMsgAnchor"));
				PreferenceUtils.putInt(Constants.friendRequestAnchor, jsonUser.optInt("friendRequestMsgAnchor"));
				PreferenceUtils.putInt(Constants.merchantAnchor, jsonUser.optInt("merchantMsgAnchor"));
				PreferenceUtils.putInt(Constants.customMsgAnchor, jsonUser.optInt("customMsgAnchor"));
				PreferenceUtils.putInt(Constants.merchantCustomMsgAnchor, jsonUser.optInt("merchantCustomMsgAnchor"));
				// 在内存中保存用户信息
				((MainApplication) CommonUtils.appContext)
						.setCurrentUser(user);
				// Runs after the current user is set, so the profile fields and phone reach the
				// preferences only when everything above has succeeded.
				saveUserPrefs(user);
				ret = true;
			} else {
				System.out.println("login error!");
			}
		} catch (Exception e) {
			// Any failure, including a missing "result" or malformed "content", lands here and
			// returns false.
			System.out.println("login exception:" + e.getMessage());
			e.printStackTrace();
		}
		
		return Boolean.valueOf(ret);
	}
	
	/**获取周边区域的用户信息列表
	 * @param zoneId 区域ID
	 * @param page 用户请求的页数
	 * @return 用户列表，出错返回null
	 */
	public static List getAroundZoneUsers(int zoneId, int page) {
		List users;
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("zoneId", String.valueOf(zoneId));
		try {
			JSONObject json = request("user/getAroundZone", params);
			users = parseUsers(json.getJSONObject("users"));
		} catch (Exception e) {
			users = null;
			e.printStackTrace();
		}
		
		return users;
	}
	
	/**获取区域内的用户信息列表
	 * @param zoneId 区域ID
	 * @param page 用户请求的页数
	 * @return 用户列表，出错返回null
	 */
	public static List getUsersInZone(int zoneId, int page) {
		List usersInZone;
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("zoneId", String.valueOf(zoneId));
		try {
			JSONObject json = request("user/getInZone", params);
			JSONObject jsonUsers = json.getJSONObject("users");
			// Caches the raw users JSON and the "userCount" only when the requested zone is the
			// session user's own zone. The cache is written before parsing, so it is stored even
			// if parseUsers then fails.
			if(zoneId == CommonUtils.getUserSession().getZoneId()){//如果是我的邻居把邻居信息缓存住
				PreferenceUtils.putString("myNeighbourData", jsonUsers.toString());
				// A reply without "userCount" throws here and the whole call returns null, even
				// though the users JSON was already cached.
				int neighbourNum = json.getInt("userCount");
				PreferenceUtils.putInt("myNeighbourNum", neighbourNum);
			}
			usersInZone = parseUsers(jsonUsers);
		} catch (Exception e) {
			usersInZone = null;
			e.printStackTrace();
		}
		
		return usersInZone;
	}
	
	/**修改用户资料
	 * @param userInfo 用户修改过的信息
	 * @return true: 修改成功 false: 修改失败
	 */
	public static boolean modifyProfile(UserInfo userInfo) {
		boolean result = false;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userInfo.getId()));
		params.put("userAge", String.valueOf(userInfo.getAge()));
		params.put("userHobby", String.valueOf(userInfo.getHobby()));
		params.put("userSex", String.valueOf(userInfo.getSex()));
		params.put("userSignature", String.valueOf(userInfo.getSignature()));
		params.put("userPhone", String.valueOf(userInfo.getPhone()));
		try {
			JSONObject json = request("user/modifyProfile", params);
			result = json.getBoolean("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 修改用户头像
	 * @param userId 用户id
	 * @param imageUrl 头像URL地址
	 * @return true: 修改成功 false: 修改失败，出错返回null
	 */
	public static Boolean changeHeadPic(int userId, String imageUrl) {
		Boolean ret;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("headPicUrl", imageUrl);
		try {
			JSONObject json = request("user/changeHeadPic", params);
			// Three outcomes: true on success, false when the server refuses, and null when the
			// request or reply reading fails. Callers must check for null before unboxing.
			ret = json.getBoolean("result");
		} catch (Exception e) {
			ret = null;
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * 修改用户登录密码
	 * @param userId 用户id
	 * @param oriPwd 原先密码
	 * @param newPwd 新的密码
	 * @return true: 修改成功 false:修改失败，出错返回null
	 */
	public static Boolean changePassword(int userId, String oriPwd, String newPwd) {
		Boolean ret;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("oriPwd", oriPwd);
		params.put("newPwd", newPwd);

		try {
			JSONObject json = request("user/changePwd", params);
			// Same three outcomes as changeHeadPic: true, false, or null on an exception.
			ret = json.getBoolean("result");
		} catch (Exception e) {
			ret = null;
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * 发起加好友请求
	 * @param fromUserId 发起请求的用户id
	 * @param toUserId 接受请求的用户id
	 * @param msg 验证消息
	 * @return true: 请求成功 false:请求失败
	 */
	public static boolean sendFriendRequest(int fromUserId, int toUserId, String msg) {
		boolean result = false;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(fromUserId));
		params.put("targetUserId", String.valueOf(toUserId));
		params.put("comment", msg);
		try {
			JSONObject json = request("friend/friendRequest", params);
			// Unlike the two methods above, a failure here gives false, not null.
			result = json.getBoolean("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 同意邻居的好友请求请求
	 * @param userIdTo 要通知的用户
	 * @param userIdFrom 请求用户Id
	 */
	public static void acceptFriendRequest(int userIdTo, int userIdFrom) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("toUserId", String.valueOf(userIdTo));
		params.put("fromUserId", String.valueOf(userIdFrom));
		try {
			JSONObject json = request("friend/acceptRequest", params);
			// The session's friend count goes up by one only when the server confirms. Failures
			// are printed and leave the count unchanged.
			if (json.getBoolean("result")) {
				//添加好友成功，把我的好友数量+1
				CommonUtils.getUserSession().setFriendCount(CommonUtils.getUserSession().getFriendCount() + 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**获取用户的好友列表。
	 * @param userId 用户id
	 * @param zoneId 区域ID
	 * @return 好友列表，出错返回null
	 */
	public static List getFriends(int userId, int zoneId) {
		List friends;	
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("zoneId", String.valueOf(zoneId));
		try {
			JSONObject json = request("friend/getAll", params);
			// The friend list comes from the "users" object and uses the same user parsing as the
			// zone lookups.
			json = json.getJSONObject("users");
			friends = parseUsers(json);
		} catch (Exception e) {
			friends = null;
			e.printStackTrace();
		}
		
		return friends;
	}
	
	/**请求两个用户之间的关系
	 * @param userId	我的id
	 * @param otherUserId	另一个用户的id
	 * @return 服务器返回的结果，查自己或出错返回null
	 */
	public static JSONObject getRelation(int userId, int otherUserId) {
		// Stays null when both ids are equal, because no request is made then, and also when the
		// request fails. Otherwise the whole server reply is returned.
		JSONObject json = null;
		//如果是查自己的关系不查后台了
		if (userId != otherUserId) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userId", String.valueOf(userId));
			params.put("anotherUserId", String.valueOf(otherUserId));
			try {
				json = request("user/relation", params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	
	/**保存用户的资料偏好
	 * 在登录成功时保存
	 * @param user 登陆成功返回的用户信息
	 */
	public static void saveUserPrefs(UserInfo user) {
		// Writes only the extended profile fields and phone. The null values login leaves when
		// "otherInfo" fails to parse are passed to PreferenceUtils unchanged.
		PreferenceUtils.putString("age", user.getAge());
		PreferenceUtils.putString("hobby", user.getHobby());
		PreferenceUtils.putString("sex", user.getSex());
		PreferenceUtils.putString("signature", user.getSignature());
		PreferenceUtils.putString("phone", user.getPhone());
	}

	/**重置保存消息锚点信息
	 * 
	 */
	public static void resetMsgAnchors() {
		// Zeroes the seven anchor keys that login fills from the server, so every message type
		// starts again from anchor 0.
		PreferenceUtils.putInt(Constants.systemMsgAnchor,0);
		PreferenceUtils.putInt(Constants.peerMsgAnchor, 0);
		PreferenceUtils.putInt(Constants.groupChatAnchor, 0);
		PreferenceUtils.putInt(Constants.friendRequestAnchor, 0);
		PreferenceUtils.putInt(Constants.merchantAnchor, 0);
		PreferenceUtils.putInt(Constants.customMsgAnchor, 0);
		PreferenceUtils.putInt(Constants.merchantCustomMsgAnchor, 0);
	}
}
