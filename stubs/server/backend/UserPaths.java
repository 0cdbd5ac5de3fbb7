package backend;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/** app/getVersion and the user/ paths (api2/AppApi, api2/UserApi): accounts, profile, password, head picture. */
public class UserPaths {

	static final String[] IDENTIFIERS = {"nick", "email", "phone"};
	static final String[] ANCHORS = {"sysMsgAnchor", "peerMsgAnchor", "groupChatMsgAnchor",
			"friendRequestMsgAnchor", "merchantMsgAnchor", "customMsgAnchor", "merchantCustomMsgAnchor"};
	static final String[] PUBLIC = {"id", "nick", "email", "phone", "headPicUrl", "zoneId", "cityId", "otherInfo"};

	static void register(StubServer s) {
		s.paths.put("app/getVersion", call -> new JSONObject().put("version", s.version).put("msg", s.versionMsg));
		s.paths.put("user/newUser", call -> newUser(s, call));
		s.paths.put("user/login", call -> login(s, call));
		s.paths.put("user/get", call -> {
			Integer id = call.num("userId");
			return usersReply(s, id == null || !s.users.containsKey(id) ? null : s.users.get(id));
		});
		s.paths.put("user/getByNick", call -> usersReply(s, findUser(s, "nick", call.opt("nick"))));
		s.paths.put("user/getByEmail", call -> usersReply(s, findUser(s, "email", call.opt("email"))));
		s.paths.put("user/getByPhone", call -> usersReply(s, findUser(s, "phone", call.opt("phone"))));
		s.paths.put("user/modifyProfile", call -> {
			JSONObject user = self(s, call);
			if (user == null)
				return StubServer.status(false, "不是本人");
			user.put("otherInfo", new JSONObject().put("age", call.get("userAge")).put("hobby", call.get("userHobby"))
					.put("sex", call.get("userSex")).put("signature", call.get("userSignature")).toString());
			user.put("phone", orNull(call.opt("userPhone")));
			return StubServer.status(true, "");
		});
		s.paths.put("user/changePwd", call -> {
			JSONObject user = self(s, call);
			if (user == null || !user.getString("password").equals(call.get("oriPwd")))
				return StubServer.status(false, "原密码不正确");
			if (call.opt("newPwd") == null)
				return StubServer.status(false, "密码不能为空");
			user.put("password", call.get("newPwd"));
			return StubServer.status(true, "");
		});
		s.paths.put("user/changeHeadPic", call -> {
			JSONObject user = self(s, call);
			String path = call.opt("headPicUrl");
			if (user == null || path == null || !s.files.containsKey(path))
				return StubServer.status(false, "没有这张图片");
			user.put("headPicUrl", path);
			return StubServer.status(true, "");
		});
	}

	/** The stored user whose "userId" param is the caller (by its token), or null. */
	static JSONObject self(StubServer s, Call call) {
		Integer id = call.num("userId");
		return id != null && id.equals(call.me()) ? s.users.get(id) : null;
	}

	static JSONObject newUser(StubServer s, Call call) throws Exception {
		if (call.opt("pwd") == null)
			return StubServer.status(false, "密码不能为空");
		for (String key : IDENTIFIERS)
			if (findUser(s, key, call.opt(key)) != null)
				return StubServer.status(false, key + " " + call.opt(key) + " 已被注册");
		int id = s.nextUserId++;
		JSONObject user = new JSONObject()
				.put("id", id)
				.put("zoneId", 0)
				.put("cityId", 0)
				.put("nick", orNull(call.opt("nick")))
				.put("email", orNull(call.opt("email")))
				.put("phone", orNull(call.opt("phone")))
				.put("headPicUrl", "")
				.put("otherInfo", new JSONObject().put("age", "").put("hobby", "").put("sex", "").put("signature", "").toString())
				.put("newMsgCount", 0)
				.put("password", call.get("pwd"))
				.put("device", orNull(call.opt("device")));
		for (String anchor : ANCHORS)
			user.put(anchor, 0);
		s.users.put(id, user);
		return StubServer.status(true, id);
	}

	static JSONObject login(StubServer s, Call call) throws Exception {
		JSONObject user = null;
		for (String key : IDENTIFIERS)
			if (user == null)
				user = findUser(s, key, call.opt(key));
		if (user == null)
			return StubServer.status(false, "用户不存在");
		if (!user.getString("password").equals(call.get("pwd")))
			return StubServer.status(false, "密码错误");
		String token = UUID.randomUUID().toString().replace("-", "");
		s.tokens.put(token, user.getInt("id"));
		JSONObject sent = new JSONObject(user.toString());
		sent.remove("password");
		sent.remove("device");
		sent.put("token", token);
		JSONObject zone = s.zones.get(user.getInt("zoneId"));
		Object zoneSent = zone == null ? JSONObject.NULL
				: new JSONObject().put("name", zone.get("name")).put("baiduX", zone.get("baiduX")).put("baiduY", zone.get("baiduY"));
		JSONObject content = new JSONObject().put("user", sent).put("zone", zoneSent);
		return new JSONObject().put("result", true).put("content", content);
	}

	/** The stored user whose key (nick, email, phone) equals value, or null (always null for a null value). */
	public static JSONObject findUser(StubServer s, String key, String value) {
		if (value == null)
			return null;
		for (JSONObject user : s.users.values())
			if (value.equals(user.opt(key)))
				return user;
		return null;
	}

	/** What other users may see of a stored user: never its password. */
	public static JSONObject publicUser(StubServer s, JSONObject user) throws Exception {
		JSONObject sent = new JSONObject();
		for (String key : PUBLIC)
			sent.put(key, user.has(key) ? user.get(key) : JSONObject.NULL);
		JSONObject zone = s.zones.get(user.getInt("zoneId"));
		sent.put("zoneName", zone == null ? JSONObject.NULL : zone.get("name"));
		return sent;
	}

	/** A users collection, {"<id>": publicUser, ...}, in the given order. */
	public static JSONObject usersJson(StubServer s, Collection<JSONObject> users) throws Exception {
		JSONObject all = new JSONObject();
		for (JSONObject user : users)
			all.put(String.valueOf(user.getInt("id")), publicUser(s, user));
		return all;
	}

	/** {"users": {...}} holding the user, or none when user is null. */
	static JSONObject usersReply(StubServer s, JSONObject user) throws Exception {
		return new JSONObject().put("users", usersJson(s, user == null ? List.of() : List.of(user)));
	}

	static Object orNull(String value) {
		return value == null ? JSONObject.NULL : value;
	}
}
