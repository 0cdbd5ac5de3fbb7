/*
 * Turns nearby-shop and favourite-shop queries into server requests and adds new shops. The two
 * query methods each build a string parameter map, call ApiClient.request with an endpoint path
 * and pass the reply's "shops" object to parseShops. parseShops builds a Shop for each entry and
 * sorts the list with ShopComparator. Failures never propagate: the query methods return null and
 * addShop returns false, with the exception printed.
 */
package com.torterel.neighbour.api2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import com.torterel.neighbour.model2.Bounds;
import com.torterel.neighbour.model2.Shop;

/**
 *周边店家 JAVA端的API
 *
 */
public class ShopApi extends ApiClient {
	/**根据地图坐标获取周边商家
	 * @param x 横坐标
	 * @param y 纵坐标
	 * @param shopType 商家类型
	 * @param page 页数
	 * @return 商家列表，出错返回null
	 */
	public static List getShopsAround(float x, float y,String shopType, int page) {
		List shops;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("x", String.valueOf(x));
		params.put("y", String.valueOf(y));
		// String.valueOf turns a null shopType into the text "null", so the key is always sent
		// with some value.
		params.put("shopType", String.valueOf(shopType));
		try {
			JSONObject json = request("shop/getShopsAround", params);
			// A reply without a "shops" object throws here and the method returns null, as it also
			// does when parseShops itself returns null.
			shops = parseShops(json.getJSONObject("shops"));
		} catch (Exception e) {
			shops = null;
			e.printStackTrace();
		}
		
		return shops;
	}
	
	/**获取我收藏的店家
	 * @param userId
	 * @param shopType
	 * @param page
	 * @return 商家列表，出错返回null
	 */
	public static List getFavourShops(int userId,String shopType, int page) {
		List shops;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("userId", String.valueOf(userId));
		params.put("shopType", String.valueOf(shopType));
		// The favour type is always Bounds.TYPE_SHOP, whatever the arguments are.
		params.put("favourType", String.valueOf(Bounds.TYPE_SHOP));
		try {
			JSONObject json = request("shop/getShopsForMyFavour", params);
			shops = parseShops(json.getJSONObject("shops"));
		} catch (Exception e) {
			shops = null;
			e.printStackTrace();
		}
		
		return shops;
	}
	
	/**把商家信息解析成商家的列表
	 * @param json
	 * @return 商家列表，解析出错返回null
	 */
	protected static List parseShops(final JSONObject json) {
		// All-or-nothing: one entry with a missing required field, or any other parse error, makes
		// the whole call return null rather than a partial list.
		final List shops = new ArrayList<Shop>();
		Shop shop;
		JSONObject jsonShop;
		try {
			Iterator keys = json.keys();
			String key;
			while (keys.hasNext()) {
				// Keys only serve to reach each entry. Their iteration order does not matter
				// because the list is sorted afterwards.
				key = keys.next().toString();
				jsonShop = json.getJSONObject(key);
				shop = new Shop();
				shop.setId(jsonShop.getInt("id"));
				shop.setUserId(jsonShop.getInt("userId"));
				shop.setPhone(jsonShop.getString("phone"));
				shop.setType(jsonShop.getInt("type"));
				shop.setTypeName(jsonShop.getString("typeName"));
				shop.setTitle(jsonShop.getString("title"));
				shop.setAddress(jsonShop.getString("address"));
				shop.setPic(jsonShop.getString("pic"));
				shop.setDesc(jsonShop.getString("desc"));
				shop.setCityId(jsonShop.getInt("cityId"));
				// A JSON null read with getString comes back as the text "null", so the coordinate
				// stays unset. Any other non-numeric text makes parseFloat throw, which fails the
				// whole parse.
				if (!"null".equals(jsonShop.getString("baiduX"))) {
					shop.setBaiduX(Float.parseFloat(jsonShop.getString("baiduX")));
				}
				if (!"null".equals(jsonShop.getString("baiduY"))) {
					shop.setBaiduY(Float.parseFloat(jsonShop.getString("baiduY")));
				}
				shops.add(shop);
			}
			//升序排列
			Collections.sort(shops,new ShopComparator());
		} catch (Exception e) {
			return null;
		}
		
		return shops;
	}
	
	/**添加新的商家
	 * @param shop
	 * @return true: 添加成功 false: 添加失败
	 */
	public static boolean addShop(Shop shop) {
		HashMap<String, String> params = new HashMap<String, String>();
		boolean ret = false;
		params.put("userId", String.valueOf(shop.getUserId()));
		params.put("title", shop.getTitle());
		params.put("address", shop.getAddress());
		params.put("phone", shop.getPhone());
		params.put("pic", shop.getPic());
		params.put("desc", shop.getDesc());
		params.put("type", String.valueOf(shop.getType()));
		
		try {
			JSONObject json = request("shop/addNewShop", params);
			// Success needs a true "result". A false result prints the server's "msg", and a
			// missing field or failed request ends in the catch below. In both cases the method
			// returns false.
			if (json.getBoolean("result")) {
				ret = true;
				System.out.println("post shop ok!");
			} else {
				System.out.println(json.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
}
