/*
 * Keeps shops, goods, coupons, merchant subscriptions and shake-draw entries in maps keyed by ids
 * from the server's shared lastId counter, and registers the shop/, goods/, coupon/ and merchant/
 * handlers. Lookups filter a map with StubServer.select and may order the result, by distance to
 * the sent point or by falling id for goods. They then cut one page and wrap it with reply as an
 * object keyed by id. New shops and goods copy cityId and coordinates from a zone through place,
 * so distance can rank them later; records with no coordinates count as farthest. A shake entry is
 * accepted only within SHAKE_WINDOW seconds after the offer's startTime, and only once per user
 * and message.
 */
package backend;

import static backend.StubServer.dbl;
import static backend.StubServer.distance;
import static backend.StubServer.page;
import static backend.StubServer.select;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The shop/, goods/, coupon/ and merchant/ paths (api2/ShopApi, GoodsApi, CouponApi, MerchantApi).
 * Shops and goods take their place (cityId, baiduX, baiduY) from a zone: a shop its owner's, goods
 * the zone they are posted in. Favourites are the zones area's favour records (type 1 goods, 2 shops).
 * Merchants and their offers are the server's shared maps, which tests seed.
 */
public class ShopPaths {

	/** Points at most this far apart (in degrees, about 5 km) are near each other. */
	static final double NEAR = 0.05;
	static final int PAGE = 10;
	static final int COUPON_PAGE = 20;
	/** Seconds a shake draw stays open after its offer's startTime. */
	static final int SHAKE_WINDOW = 60;
	/** Shop type names by type (NewShopActivity): 1-9 "life", 10-19 "play". */
	static final String[] TYPE_NAMES = {null, "超市", "汽车美容及维修", "医院", "药店", "学校", "银行", "家政", "美容美发",
			"运动健身", "中餐", "火锅", "小吃快餐", "面包甜点", "自助餐", "茶馆及咖啡店", "电影院", "KTV", "洗浴按摩", "公园"};

	final StubServer s;

	/** Shops by id: {id, userId, phone, type, typeName, title, address, pic, desc, cityId, baiduX, baiduY}. */
	public final Map<Integer, JSONObject> shops = new LinkedHashMap<>();
	/** Goods by id: {id, userId, zoneId, zoneName, userName, mobile, price, title, content, createdTime, picUrl, cityId, baiduX, baiduY}. */
	public final Map<Integer, JSONObject> goods = new LinkedHashMap<>();
	/** Coupons by id: {id, userId, shopId, content, fromTime, toTime}. */
	public final Map<Integer, JSONObject> coupons = new LinkedHashMap<>();
	/** The ids of the users subscribed to each merchant, by merchant id. */
	public final Map<Integer, Set<Integer>> subscribers = new LinkedHashMap<>();
	/** Shake draw entries by id: {id, msgId, merchantId, userId, createdTime}. */
	public final Map<Integer, JSONObject> shakes = new LinkedHashMap<>();

	ShopPaths(StubServer s) {
		this.s = s;
		s.paths.put("shop/getShopsAround", call -> {
			Double x = dbl(call, "x"), y = dbl(call, "y");
			List<JSONObject> near = x == null || y == null ? new ArrayList<>()
					: select(shops, shop -> ofType(shop, call.opt("shopType")) && distance(shop, x, y) <= NEAR);
			near.sort(Comparator.comparingDouble(shop -> distance(shop, x, y)));
			return reply("shops", page(near, call, PAGE));
		});
		s.paths.put("shop/getShopsForMyFavour", call -> {
			List<Integer> ids = favoured(call.num("userId"), call.num("favourType"));
			return reply("shops", page(select(shops, shop -> ids.contains(shop.getInt("id"))
					&& ofType(shop, call.opt("shopType"))), call, PAGE));
		});
		s.paths.put("shop/addNewShop", call -> {
			Integer type = call.num("type");
			JSONObject zone = call.me() == null ? null : s.zones.get(s.users.get(call.me()).getInt("zoneId"));
			if (zone == null || !call.me().equals(call.num("userId")))
				return StubServer.status(false, "请先进入小区");
			if (call.opt("title") == null || type == null || type < 1 || type >= TYPE_NAMES.length)
				return StubServer.status(false, "商家名称或类别不对");
			int id = ++s.lastId;
			shops.put(id, place(new JSONObject().put("id", id).put("userId", call.me())
					.put("phone", text(call, "phone")).put("type", type).put("typeName", TYPE_NAMES[type])
					.put("title", call.get("title")).put("address", text(call, "address"))
					.put("pic", text(call, "pic")).put("desc", text(call, "desc")), zone));
			return StubServer.status(true, id);
		});

		s.paths.put("goods/get", call -> reply("goods", page(newest(select(goods,
				item -> call.num("zoneId") != null && item.getInt("zoneId") == call.num("zoneId"))), call, PAGE)));
		s.paths.put("goods/getGoodsById", call -> reply("goods", select(goods,
				item -> call.num("goodsId") != null && item.getInt("id") == call.num("goodsId"))));
		s.paths.put("goods/getForUser", call -> reply("goods", page(newest(select(goods,
				item -> call.num("userId") != null && item.getInt("userId") == call.num("userId"))), call, PAGE)));
		s.paths.put("goods/getFavouriteForUser", call -> {
			List<Integer> ids = favoured(call.num("userId"), 1);
			return reply("goods", page(newest(select(goods, item -> ids.contains(item.getInt("id")))), call, PAGE));
		});
		s.paths.put("goods/newGoods", call -> {
			JSONObject user = call.me() == null ? null : s.users.get(call.me());
			JSONObject zone = s.zones.get(call.num("zoneId"));
			if (user == null || !call.me().equals(call.num("userId")) || zone == null)
				return StubServer.status(false, "请先进入小区");
			if (call.opt("title") == null || call.opt("price") == null)
				return StubServer.status(false, "标题和价格不能为空");
			int id = ++s.lastId;
			goods.put(id, place(new JSONObject().put("id", id).put("userId", call.me()).put("zoneId", zone.getInt("id"))
					.put("zoneName", zone.get("name")).put("userName", user.isNull("nick") ? user.get("phone") : user.get("nick"))
					.put("mobile", text(call, "mobile")).put("price", call.get("price")).put("title", call.get("title"))
					.put("content", text(call, "content")).put("createdTime", StubServer.now())
					.put("picUrl", text(call, "picUrl")), zone));
			return StubServer.status(true, id);
		});

		s.paths.put("coupon/getAround", call -> {
			JSONObject zone = s.zones.get(call.num("zoneId"));
			List<JSONObject> near = new ArrayList<>();
			if (zone != null && !zone.isNull("baiduX") && !zone.isNull("baiduY")) {
				double x = zone.getDouble("baiduX"), y = zone.getDouble("baiduY");
				near = select(coupons, coupon -> shops.containsKey(coupon.getInt("shopId"))
						&& distance(shops.get(coupon.getInt("shopId")), x, y) <= NEAR);
			}
			List<JSONObject> sent = page(near, call, COUPON_PAGE);
			List<JSONObject> theirShops = new ArrayList<>();
			for (JSONObject coupon : sent)
				if (!theirShops.contains(shops.get(coupon.getInt("shopId"))))
					theirShops.add(shops.get(coupon.getInt("shopId")));
			return reply("coupons", sent).put("shops", reply("shops", theirShops).get("shops"));
		});
		s.paths.put("coupon/get", call -> reply("coupons", page(select(coupons,
				coupon -> call.num("shopId") != null && coupon.getInt("shopId") == call.num("shopId")), call, COUPON_PAGE)));
		s.paths.put("coupon/post", call -> {
			JSONObject shop = shops.get(call.num("shopId"));
			Integer from = call.num("fromTime"), to = call.num("toTime");
			if (call.me() == null || !call.me().equals(call.num("userId")) || shop == null || shop.getInt("userId") != call.me())
				return StubServer.status(false, "只能给自己的商家发优惠");
			if (call.opt("content") == null || from == null || to == null || to < from)
				return StubServer.status(false, "内容或有效期不对");
			int id = ++s.lastId;
			coupons.put(id, new JSONObject().put("id", id).put("userId", call.me()).put("shopId", shop.getInt("id"))
					.put("content", call.get("content")).put("fromTime", from).put("toTime", to));
			return StubServer.status(true, id);
		});

		s.paths.put("merchant/getMerchantByKeyword", call -> {
			String keyword = call.opt("keyword");
			return merchantsReply(call, select(s.merchants, merchant -> keyword != null
					&& (merchant.optString("name").contains(keyword) || merchant.optString("title").contains(keyword))));
		});
		s.paths.put("merchant/getMerchantById", call -> merchantsReply(call, select(s.merchants,
				merchant -> call.num("merchantId") != null && merchant.getInt("id") == call.num("merchantId"))));
		s.paths.put("merchant/getSubscribedMerchants", call -> merchantsReply(call, page(select(s.merchants,
				merchant -> subscribed(merchant.getInt("id"), call.me())), call, PAGE)));
		s.paths.put("merchant/subscribe", call -> {
			if (call.me() == null || !s.merchants.containsKey(call.num("merchantId")))
				return StubServer.status(false, "订阅失败");
			subscribers.computeIfAbsent(call.num("merchantId"), id -> new LinkedHashSet<>()).add(call.me());
			return StubServer.status(true, "");
		});
		s.paths.put("merchant/unsubscribe", call -> {
			boolean was = subscribed(call.num("merchantId"), call.me());
			if (was)
				subscribers.get(call.num("merchantId")).remove(call.me());
			return StubServer.status(was, was ? "" : "没有订阅该商家");
		});
		s.paths.put("merchant/shakeLucky", call -> {
			JSONObject msg = s.merchantMsgs.get(call.num("msgId"));
			if (call.me() == null || !call.me().equals(call.num("userId")) || msg == null)
				return StubServer.status(false, "没有该抽奖");
			int start = new JSONObject(msg.optString("extraInfo", "{}")).optInt("startTime", 0);
			if (StubServer.now() < start || StubServer.now() > start + SHAKE_WINDOW)
				return StubServer.status(false, "timeOut");
			if (!select(shakes, shake -> shake.getInt("msgId") == msg.getInt("id") && shake.getInt("userId") == call.me()).isEmpty())
				return StubServer.status(false, "hasJoin");
			int id = ++s.lastId;
			shakes.put(id, new JSONObject().put("id", id).put("msgId", msg.getInt("id")).put("merchantId", msg.getInt("merchantId"))
					.put("userId", call.me()).put("createdTime", StubServer.now()));
			return StubServer.status(true, id);
		});
		// A bare object of the draw's entries, in the order they joined; "id" is the merchant's.
		s.paths.put("merchant/getShakeResult", call -> {
			JSONObject all = new JSONObject();
			for (JSONObject shake : select(shakes, shake -> call.num("msgId") != null && shake.getInt("msgId") == call.num("msgId"))) {
				JSONObject user = s.users.get(shake.getInt("userId"));
				JSONObject zone = s.zones.get(user.getInt("zoneId"));
				all.put(String.valueOf(shake.getInt("id")), new JSONObject().put("id", shake.getInt("merchantId"))
						.put("userId", user.getInt("id")).put("userName", user.isNull("nick") ? user.get("phone") : user.get("nick"))
						.put("userZoneName", zone == null ? "" : zone.get("name")).put("userHeadPicUrl", user.optString("headPicUrl"))
						.put("createdTime", shake.getInt("createdTime")));
			}
			return all;
		});
	}

	/** The record with the zone's place: cityId, baiduX, baiduY. */
	static JSONObject place(JSONObject record, JSONObject zone) throws Exception {
		return record.put("cityId", zone.optInt("cityId")).put("baiduX", zone.isNull("baiduX") ? JSONObject.NULL : zone.get("baiduX"))
				.put("baiduY", zone.isNull("baiduY") ? JSONObject.NULL : zone.get("baiduY"));
	}

	/** A shop type of the kind: "life" 1-9, "play" 10-19, none: any. */
	static boolean ofType(JSONObject shop, String kind) {
		int type = shop.optInt("type");
		return kind == null || kind.equals("life") && type < 10 || kind.equals("play") && type >= 10;
	}

	/** The targets the user favoured with the favour type. */
	List<Integer> favoured(Integer userId, Integer type) {
		List<Integer> ids = new ArrayList<>();
		for (JSONObject favour : s.zonePaths.favours.values())
			if (userId != null && type != null && favour.optInt("userId") == userId && favour.optInt("type") == type)
				ids.add(favour.optInt("targetId"));
		return ids;
	}

	boolean subscribed(Integer merchantId, Integer userId) {
		return userId != null && subscribers.containsKey(merchantId) && subscribers.get(merchantId).contains(userId);
	}

	/** {"merchants": {...}}, each with whether the caller subscribed to it. */
	JSONObject merchantsReply(Call call, List<JSONObject> merchants) throws Exception {
		JSONObject all = new JSONObject();
		for (JSONObject merchant : merchants)
			all.put(String.valueOf(merchant.getInt("id")),
					new JSONObject(merchant.toString()).put("hasSub", subscribed(merchant.getInt("id"), call.me())));
		return new JSONObject().put("merchants", all);
	}

	/** {key: {"<id>": record, ...}} in the given order. */
	static JSONObject reply(String key, List<JSONObject> records) throws Exception {
		JSONObject all = new JSONObject();
		for (JSONObject record : records)
			all.put(String.valueOf(record.getInt("id")), record);
		return new JSONObject().put(key, all);
	}

	static List<JSONObject> newest(List<JSONObject> records) {
		records.sort(Comparator.comparingInt((JSONObject record) -> record.optInt("id")).reversed());
		return records;
	}

	/** The param as sent, or "" when absent or "null". */
	static String text(Call call, String name) {
		return call.opt(name) == null ? "" : call.get(name);
	}

}
