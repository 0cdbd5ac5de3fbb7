package backend;

import static backend.StubServer.dbl;
import static backend.StubServer.distance;
import static backend.StubServer.page;
import static backend.StubServer.select;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The zone/, house/, user/changeZoneId, user/getInZone, user/getAroundZone, favour/ (every type:
 * 1 goods, 2 shops, 3 zones) and notice/ paths (api2/ZoneApi, HouseApi, FavourApi, NoticeApi,
 * UserApi). Zones live in the server's shared map; a zone's userCount is counted from the users.
 */
public class ZonePaths {

	/** Points at most this far apart (in degrees, about 5 km) are "around" each other. */
	static final double AROUND = 0.05;
	static final int PAGE = 10;
	static final int NOTICE_PAGE = 20;

	final StubServer s;

	/** Houses by id: {id, title, address, baiduX, baiduY, cityId, geoHash, pic}; tests seed them. */
	public final Map<Integer, JSONObject> houses = new LinkedHashMap<>();
	/** Favours by id: {id, userId, targetId, type}. */
	public final Map<Integer, JSONObject> favours = new LinkedHashMap<>();
	/** Notices by id: {id, userId, userName, content, picUrl, createdTime, zoneId, zoneName, remark}. */
	public final Map<Integer, JSONObject> notices = new LinkedHashMap<>();

	ZonePaths(StubServer s) {
		this.s = s;
		s.paths.put("zone/getById", call -> zonesReply(s.zones.containsKey(call.num("zoneId"))
				? List.of(s.zones.get(call.num("zoneId"))) : List.of()));
		s.paths.put("zone/search", call -> {
			String keyword = call.opt("keyword");
			return zonesReply(page(select(s.zones, zone -> call.num("cityId") != null
					&& zone.optInt("cityId") == call.num("cityId")
					&& (keyword == null || zone.optString("name").contains(keyword))), call, PAGE));
		});
		s.paths.put("zone/getAround", call -> {
			JSONObject zone = s.zones.get(call.num("zoneId"));
			return zonesReply(page(zone == null ? List.of() : around(zone), call, PAGE));
		});
		s.paths.put("zone/newZone", call -> {
			JSONObject zone = findZone(call);
			if (zone == null && call.opt("name") != null)
				zone = addZone(call, call.opt("geoHash"));
			return zone == null ? StubServer.status(false, "小区名不能为空")
					: new JSONObject().put("result", true).put("content", zoneJson(zone));
		});
		s.paths.put("zone/addZone", call -> {
			JSONObject zone = findZone(call);
			if (zone != null)
				return new JSONObject().put("result", false).put("content", zoneJson(zone));
			if (call.opt("name") == null)
				return StubServer.status(false, "小区名不能为空").put("content", JSONObject.NULL);
			zone = addZone(call, null);
			return new JSONObject().put("result", true)
					.put("content", new JSONObject().put("id", zone.get("id")).put("geoHash", zone.get("geoHash")));
		});

		s.paths.put("house/getHousesAround", call -> {
			Double x = dbl(call, "baiduX"), y = dbl(call, "baiduY");
			List<JSONObject> near = x == null || y == null ? new ArrayList<>()
					: select(houses, house -> distance(house, x, y) <= AROUND);
			near.sort(Comparator.comparingDouble(house -> distance(house, x, y)));
			return housesReply(page(near, call, PAGE));
		});
		s.paths.put("house/get", call -> {
			String name = call.opt("houseName");
			return housesReply(page(select(houses, house -> call.num("cityId") != null
					&& house.optInt("cityId") == call.num("cityId")
					&& (name == null || house.optString("title").contains(name))), call, PAGE));
		});
		// Favourite zones by their ids ("3;7;"), answered as zones.
		s.paths.put("house/getByIds", call -> {
			List<JSONObject> zones = new ArrayList<>();
			for (String id : call.get("ids") == null ? new String[0] : call.get("ids").split(";"))
				if (!id.isEmpty() && s.zones.containsKey(Integer.valueOf(id)))
					zones.add(s.zones.get(Integer.valueOf(id)));
			return zonesReply(zones);
		});

		s.paths.put("user/changeZoneId", call -> {
			JSONObject zone = s.zones.get(call.num("zoneId"));
			if (call.me() == null || !call.me().equals(call.num("userId")) || zone == null)
				return StubServer.status(false, "不能进入该小区");
			s.users.get(call.me()).put("zoneId", zone.getInt("id")).put("cityId", zone.getInt("cityId"));
			return StubServer.status(true, "");
		});
		s.paths.put("user/getInZone", call -> {
			List<JSONObject> users = usersIn(List.of(call.num("zoneId") == null ? 0 : call.num("zoneId")));
			return new JSONObject().put("users", UserPaths.usersJson(s, page(users, call, PAGE)))
					.put("userCount", users.size());
		});
		// The users of the other zones around the zone.
		s.paths.put("user/getAroundZone", call -> {
			JSONObject zone = s.zones.get(call.num("zoneId"));
			List<Integer> ids = new ArrayList<>();
			for (JSONObject near : zone == null ? List.<JSONObject>of() : around(zone))
				ids.add(near.getInt("id"));
			return new JSONObject().put("users", UserPaths.usersJson(s, page(usersIn(ids), call, PAGE)));
		});

		s.paths.put("favour/add", call -> {
			Integer type = call.num("type"), target = call.num("targetId");
			if (call.me() == null || !call.me().equals(call.num("userId")) || type == null || target == null)
				return StubServer.status(false, "收藏失败");
			if (favoursOf(call.me(), type, target).isEmpty()) {
				int id = ++s.lastId;
				favours.put(id, new JSONObject().put("id", id).put("userId", call.me()).put("targetId", target).put("type", type));
			}
			return StubServer.status(true, "");
		});
		s.paths.put("favour/del", call -> {
			Integer type = call.num("targetType"), target = call.num("targetId");
			List<JSONObject> found = call.me() == null || !call.me().equals(call.num("userId")) || type == null
					|| target == null ? List.of() : favoursOf(call.me(), type, target);
			for (JSONObject favour : found)
				favours.remove(favour.getInt("id"));
			return StubServer.status(!found.isEmpty(), found.isEmpty() ? "没有该收藏" : "");
		});
		s.paths.put("favour/getFavours", call -> favoursReply(page(
				select(favours, favour -> call.num("userId") != null && favour.optInt("userId") == call.num("userId")
						&& call.num("type") != null && favour.optInt("type") == call.num("type")), call, PAGE)));
		s.paths.put("favour/getFavour", call -> favoursReply(call.num("userId") == null || call.num("type") == null
				|| call.num("targetId") == null ? List.of()
				: favoursOf(call.num("userId"), call.num("type"), call.num("targetId"))));

		s.paths.put("notice/get", call -> {
			List<JSONObject> found = select(notices, notice -> call.num("zoneId") != null && notice.optInt("zoneId") == call.num("zoneId"));
			found.sort(Comparator.comparingInt((JSONObject notice) -> notice.optInt("id")).reversed());
			JSONObject all = new JSONObject();
			for (JSONObject notice : page(found, call, NOTICE_PAGE))
				all.put(String.valueOf(notice.getInt("id")), notice);
			return new JSONObject().put("notices", all);
		});
		s.paths.put("notice/add", call -> {
			JSONObject user = call.me() == null ? null : s.users.get(call.me());
			if (user == null || !call.me().equals(call.num("userId")) || call.opt("content") == null
					|| call.opt("content").trim().isEmpty())
				return StubServer.status(false, "公告内容不能为空");
			int id = ++s.lastId;
			notices.put(id, new JSONObject().put("id", id).put("userId", call.me())
					.put("userName", user.isNull("nick") ? user.get("phone") : user.get("nick"))
					.put("content", call.get("content")).put("picUrl", "").put("createdTime", StubServer.now())
					.put("zoneId", call.num("zoneId") == null ? 0 : call.num("zoneId"))
					.put("zoneName", UserPaths.orNull(call.opt("zoneName"))).put("remark", call.get("remark") == null ? "" : call.get("remark")));
			return StubServer.status(true, id);
		});
	}

	/** The zone of the same name in the same city, or null. */
	JSONObject findZone(Call call) throws Exception {
		for (JSONObject zone : s.zones.values())
			if (zone.getString("name").equals(call.opt("name")) && call.num("cityId") != null
					&& zone.getInt("cityId") == call.num("cityId"))
				return zone;
		return null;
	}

	/** Keeps a new zone from the call's params; a null geoHash is computed from the point. */
	JSONObject addZone(Call call, String geoHash) throws Exception {
		int id = ++s.lastId;
		Double x = dbl(call, "baiduX"), y = dbl(call, "baiduY");
		JSONObject zone = new JSONObject().put("id", id)
				.put("cityId", call.num("cityId") == null ? 0 : call.num("cityId"))
				.put("name", call.opt("name"))
				.put("address", call.opt("address") == null ? "" : call.opt("address"))
				.put("baiduX", x == null ? JSONObject.NULL : x)
				.put("baiduY", y == null ? JSONObject.NULL : y)
				.put("pic", call.opt("pic") == null ? "" : call.opt("pic"))
				.put("geoHash", geoHash != null ? geoHash : x == null || y == null ? "" : geoHash(y, x));
		s.zones.put(id, zone);
		return zone;
	}

	/** The other zones around the zone, nearest first. */
	List<JSONObject> around(JSONObject zone) throws Exception {
		if (zone.isNull("baiduX") || zone.isNull("baiduY"))
			return new ArrayList<>();
		double x = zone.getDouble("baiduX"), y = zone.getDouble("baiduY");
		List<JSONObject> near = select(s.zones, other -> other != zone && distance(other, x, y) <= AROUND);
		near.sort(Comparator.comparingDouble(other -> distance(other, x, y)));
		return near;
	}

	List<JSONObject> usersIn(List<Integer> zoneIds) throws Exception {
		return select(s.users, user -> zoneIds.contains(user.optInt("zoneId")));
	}

	List<JSONObject> favoursOf(int userId, int type, int targetId) throws Exception {
		return select(favours, favour -> favour.optInt("userId") == userId && favour.optInt("type") == type
				&& favour.optInt("targetId") == targetId);
	}

	/** A zone as sent: its record with the count of the users in it. */
	JSONObject zoneJson(JSONObject zone) throws Exception {
		return new JSONObject(zone.toString()).put("userCount", usersIn(List.of(zone.getInt("id"))).size());
	}

	JSONObject zonesReply(List<JSONObject> zones) throws Exception {
		JSONObject all = new JSONObject();
		for (JSONObject zone : zones)
			all.put(String.valueOf(zone.getInt("id")), zoneJson(zone));
		return new JSONObject().put("zones", all);
	}

	static JSONObject housesReply(List<JSONObject> houses) throws Exception {
		JSONObject all = new JSONObject();
		for (JSONObject house : houses)
			all.put(String.valueOf(house.getInt("id")), house);
		return new JSONObject().put("houses", all);
	}

	static JSONObject favoursReply(List<JSONObject> favours) throws Exception {
		JSONObject all = new JSONObject();
		for (JSONObject favour : favours)
			all.put(String.valueOf(favour.getInt("id")), favour);
		return new JSONObject().put("favours", all);
	}

	/** The 8-character geohash of a point. */
	static String geoHash(double latitude, double longitude) {
		String base32 = "0123456789bcdefghjkmnpqrstuvwxyz";
		double[] lat = {-90, 90}, lng = {-180, 180};
		StringBuilder hash = new StringBuilder();
		int bits = 0, ch = 0;
		for (boolean even = true; hash.length() < 8; even = !even) {
			double[] range = even ? lng : lat;
			double value = even ? longitude : latitude, mid = (range[0] + range[1]) / 2;
			ch <<= 1;
			if (value >= mid) {
				ch |= 1;
				range[0] = mid;
			} else {
				range[1] = mid;
			}
			if (++bits == 5) {
				hash.append(base32.charAt(ch));
				bits = 0;
				ch = 0;
			}
		}
		return hash.toString();
	}
}
