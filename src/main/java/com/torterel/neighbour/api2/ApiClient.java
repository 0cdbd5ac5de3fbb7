/*
 * Sends form-encoded POST requests to the app's server and turns JSON replies into model objects.
 * request and send go through the private post, which adds the stored token. That in turn calls
 * the public post, which opens a fresh HTTP client per call and closes it afterwards. request
 * turns every failure into null, so callers must handle null. The parse helpers walk a reply
 * collection with items and copy fields onto model classes. A missing required field throws
 * JSONException and fails the whole list.
 */
package com.torterel.neighbour.api2;

import com.torterel.neighbour.image.PreferenceUtils;
import com.torterel.neighbour.message.GroupChatMessage;
import com.torterel.neighbour.model2.Bounds;
import com.torterel.neighbour.model2.CartItem;
import com.torterel.neighbour.model2.Order;
import com.torterel.neighbour.model2.Shop;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.model2.Zone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of every API class: posts a request's params to ServerUrls.baseUrl + path, with the
 * token that login stored, and reads the JSON reply. Collections in replies are JSON objects
 * whose values are the items.
 */
public class ApiClient {

	/**
	 * Used for both the connect and the socket timeout, so each phase of a stalled call gives up
	 * after 15 seconds.
	 */
	private static final int TIMEOUT_MS = 15000;
	/**
	 * Equatorial radius in metres; getDistance treats the earth as a sphere of this radius.
	 */
	private static final double EARTH_RADIUS_M = 6378137;
	/** The servers speak plain http; Android's own older https classes don't fit the client's. */
	private static final Registry<ConnectionSocketFactory> HTTP_ONLY = RegistryBuilder.<ConnectionSocketFactory>create()
			.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();

	/** @return the reply, or null when the request or the reply fails */
	protected static JSONObject request(String path, HashMap<String, String> params) {
		// A body that is not a JSON object makes the constructor throw, which is caught the same
		// way as a network error.
		try {
			return new JSONObject(post(path, params));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Sends without reading the reply. */
	static void send(String path, HashMap<String, String> params) {
		// Failures are only printed; callers get no sign that the request did not arrive.
		try {
			post(path, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String post(String path, HashMap<String, String> params) throws Exception {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		// A null map is allowed and sends no fields except the token.
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				form.add(new BasicNameValuePair(param.getKey(), param.getValue()));
			}
		}
		// The token is read on every call, so a newly stored token applies to the next request. An
		// empty value leaves the field out rather than sending it empty.
		String token = PreferenceUtils.getString("loginToken", "");
		if (token.length() > 0) {
			form.add(new BasicNameValuePair("token", token));
		}
		// Values are percent-encoded as UTF-8; for example, 中 becomes %E4%B8%AD.
		return post(path, new UrlEncodedFormEntity(form, "UTF-8"));
	}

	/** @return the reply's text to a body posted to ServerUrls.baseUrl + path */
	public static String post(String path, HttpEntity body) throws Exception {
		HttpPost post = new HttpPost(ServerUrls.baseUrl + path);
		post.setConfig(RequestConfig.custom().setConnectTimeout(TIMEOUT_MS).setSocketTimeout(TIMEOUT_MS).build());
		post.setEntity(body);
		// A new client and single-connection manager per call means no connection is reused
		// between requests; closing the client releases it.
		CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(HTTP_ONLY)).build();
		try {
			CloseableHttpResponse response = client.execute(post);
			try {
				// The body is read in full before the finally block closes the response and its
				// stream.
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			} finally {
				response.close();
			}
		} finally {
			client.close();
		}
	}

	/** The items of a collection, in the order the reply gives them. */
	static List<JSONObject> items(JSONObject collection) throws JSONException {
		List<JSONObject> items = new ArrayList<JSONObject>();
		// A collection with no keys gives an empty list; a value that is not an object makes
		// getJSONObject throw.
		for (Iterator<String> keys = collection.keys(); keys.hasNext();) {
			items.add(collection.getJSONObject(keys.next()));
		}
		return items;
	}

	protected static List<UserInfo> parseUsers(JSONObject users) throws JSONException {
		List<UserInfo> list = new ArrayList<UserInfo>();
		for (JSONObject json : items(users)) {
			UserInfo user = new UserInfo();
			// id and nick are required, and get throws when they are missing. The opt fields fall
			// back to an empty string or 0.
			user.setId(json.getInt("id"));
			user.setNick(json.getString("nick"));
			user.setEmail(json.optString("email"));
			user.setPhone(json.optString("phone"));
			user.setHeadPicUrl(json.optString("headPicUrl"));
			user.setZoneId(json.optInt("zoneId"));
			user.setZoneName(json.optString("zoneName"));
			user.setCityId(json.optInt("cityId"));
			// otherInfo is read as a string holding a JSON object. When it is missing it parses as
			// {}, so age, hobby, sex and signature become empty strings.
			JSONObject others = new JSONObject(json.optString("otherInfo", "{}"));
			user.setAge(others.optString("age"));
			user.setHobby(others.optString("hobby"));
			user.setSex(others.optString("sex"));
			user.setSignature(others.optString("signature"));
			list.add(user);
		}
		return list;
	}

	/** The users keyed by their id. */
	protected static HashMap<Integer, UserInfo> parseUserMap(JSONObject users) throws JSONException {
		HashMap<Integer, UserInfo> map = new HashMap<Integer, UserInfo>();
		for (UserInfo user : parseUsers(users)) {
			// A repeated id keeps the user that comes last in the reply.
			map.put(user.getId(), user);
		}
		return map;
	}

	protected static List<Zone> parseZones(JSONObject zones) throws JSONException {
		List<Zone> list = new ArrayList<Zone>();
		for (JSONObject json : items(zones)) {
			Zone zone = new Zone();
			zone.setId(json.getInt("id"));
			zone.setCityId(json.getInt("cityId"));
			zone.setName(json.getString("name"));
			zone.setAddress(json.getString("address"));
			zone.setUserCount(json.getInt("userCount"));
			// The coordinates are set only when present and not JSON null, so a zone without them
			// keeps Zone's defaults. Narrowing to float keeps about seven significant digits.
			if (!json.isNull("baiduX"))
				zone.setBaiduX((float) json.getDouble("baiduX"));
			if (!json.isNull("baiduY"))
				zone.setBaiduY((float) json.getDouble("baiduY"));
			zone.setPic(json.optString("pic"));
			zone.setGeoHash(json.optString("geoHash"));
			list.add(zone);
		}
		return list;
	}

	/**
	 * Peer messages as Orders, the way PeerMessageTable.saveAll stores them: type is the message
	 * id, status the sender (the thread), sortOrder the date and label the text.
	 */
	protected static List<Order> parsePeerMessages(JSONObject msgs) throws JSONException {
		List<Order> list = new ArrayList<Order>();
		for (JSONObject json : items(msgs)) {
			Order msg = new Order();
			msg.setType(json.getInt("id"));
			msg.setStatus(json.getInt("fromUserId"));
			msg.setSortOrder(json.getInt("createdTime"));
			msg.setLabel(json.getString("content"));
			list.add(msg);
		}
		return list;
	}

	protected static List<GroupChatMessage> parseGroupChatMessages(JSONObject msgs) throws JSONException {
		List<GroupChatMessage> list = new ArrayList<GroupChatMessage>();
		for (JSONObject json : items(msgs)) {
			GroupChatMessage msg = new GroupChatMessage();
			msg.setId(json.getInt("id"));
			msg.setUserId(json.getInt("userId"));
			msg.setUserName(json.getString("userName"));
			msg.setUserPicUrl(json.getString("userPicUrl"));
			msg.setContent(json.getString("content"));
			msg.setDate(json.getInt("createdTime"));
			list.add(msg);
		}
		return list;
	}

	/** Favours as Bounds, the way FavourApi.addFavour sends them: top is the target, right the user, bottom the type. */
	protected static List<Bounds> parseFavours(JSONObject favours) throws JSONException {
		List<Bounds> list = new ArrayList<Bounds>();
		for (JSONObject json : items(favours)) {
			Bounds favour = new Bounds();
			// left holds the favour's own id.
			favour.setLeft(json.getInt("id"));
			favour.setTop(json.getInt("targetId"));
			favour.setRight(json.getInt("userId"));
			favour.setBottom(json.getInt("type"));
			list.add(favour);
		}
		return list;
	}

	/**
	 * Coupons as CartItems, the way CouponApi.postCoupon sends them: quantity is the shop, price
	 * the user, name the text, stock and sold the start and end times.
	 */
	protected static List<CartItem> parseCoupons(JSONObject coupons) throws JSONException {
		List<CartItem> list = new ArrayList<CartItem>();
		for (JSONObject json : items(coupons)) {
			CartItem coupon = new CartItem();
			coupon.setId(json.getInt("id"));
			coupon.setQuantity(json.getInt("shopId"));
			coupon.setPrice(json.getInt("userId"));
			coupon.setName(json.getString("content"));
			coupon.setStock(json.getInt("fromTime"));
			coupon.setSold(json.getInt("toTime"));
			list.add(coupon);
		}
		return list;
	}

	/** The shops keyed by their id. */
	protected static HashMap<Integer, Shop> parseShopMap(JSONObject shops) {
		HashMap<Integer, Shop> map = new HashMap<Integer, Shop>();
		// parseShops gives untyped elements, hence the casts; a repeated id keeps the last shop.
		for (Object shop : ShopApi.parseShops(shops)) {
			map.put(((Shop) shop).getId(), (Shop) shop);
		}
		return map;
	}

	/** @return the distance in metres between two points given in degrees */
	public static double getDistance(float lat1, float lng1, float lat2, float lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		// The haversine form of the central angle. For example, points one degree of latitude
		// apart on one meridian give s = 2·asin(sin 0.5°) ≈ 0.017453 rad, and times the radius
		// that is about 111,319 m.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS_M;
	}
}
