package backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** The msg/ paths (api2/MessageApi). */
public class MessagePaths {

	final StubServer s;

	/** Private messages by id: {id, fromUserId, fromName, toUserId, content, createdTime}. */
	public final Map<Integer, JSONObject> peerMsgs = new LinkedHashMap<>();
	/** Zone group chat messages by id: {id, userId, zoneId, userName, userPicUrl, content, createdTime}. */
	public final Map<Integer, JSONObject> groupMsgs = new LinkedHashMap<>();

	MessagePaths(StubServer s) {
		this.s = s;
		s.paths.put("msg/newPeerMsg", call -> {
			Integer from = call.num("fromId"), to = call.num("toId");
			if (from == null || to == null || !s.users.containsKey(to) || call.opt("content") == null)
				return StubServer.status(false, "no sender, receiver or content");
			int id = ++s.lastId;
			peerMsgs.put(id, new JSONObject().put("id", id).put("fromUserId", from).put("fromName", call.get("fromName"))
					.put("toUserId", to).put("content", call.get("content")).put("createdTime", StubServer.now()));
			return StubServer.status(true, id);
		});
		s.paths.put("msg/getNewPeerMsg", call -> {
			JSONObject reply = new JSONObject();
			int anchor = keep(call.me(), "peerMsgAnchor", peers(reply, "peerMsgs", call.me(), anchor(call, "anchor")));
			return reply.put("users", UserPaths.usersJson(s, senders(reply.getJSONObject("peerMsgs"), "fromUserId")))
					.put("anchor", anchor);
		});
		s.paths.put("msg/newGroupChatMsg", call -> {
			Integer user = call.num("userId"), zone = call.num("zoneId");
			if (user == null || zone == null || call.opt("content") == null)
				return StubServer.status(false, "no user, zone or content");
			int id = ++s.lastId;
			groupMsgs.put(id, new JSONObject().put("id", id).put("userId", user).put("zoneId", zone)
					.put("userName", call.get("userName")).put("userPicUrl", call.get("userPicUrl"))
					.put("content", call.get("content")).put("createdTime", StubServer.now()));
			// The sender takes the new id as its group anchor (MessageApi.sendGroupMsg).
			keep(user, "groupChatMsgAnchor", id);
			return StubServer.status(true, id);
		});
		s.paths.put("msg/getGroupChatMsg", call -> {
			JSONObject reply = new JSONObject();
			return reply.put("anchor", keep(call.me(), "groupChatMsgAnchor",
					group(reply, "groupChatMsgs", call.num("zoneId"), anchor(call, "anchor"))));
		});
		s.paths.put("msg/getRobotMsg", call -> {
			String said = call.opt("msg");
			return new JSONObject().put("msg", said == null ? "你想说什么？" : "你说的是“" + said + "”吗？");
		});
		s.paths.put("msg/getAllMsgs", this::allMsgs);
	}

	// The keys in the order MessageApi.syncAllMsgs reads them; each anchor is the highest id delivered.
	JSONObject allMsgs(Call call) throws Exception {
		Integer me = call.me();
		JSONObject reply = new JSONObject();
		reply.put("sysMsgAnchor", collect(reply, "sysMsgs", s.sysMsgs, anchor(call, "sysMsgAnchor"), m -> true));
		int requests = collect(reply, "friendRequestMsgs", s.friendRequests, anchor(call, "friendRequestMsgAnchor"),
				m -> me != null && m.getInt("targetUserId") == me);
		int peers = peers(reply, "peerMsgs", me, anchor(call, "peerMsgAnchor"));
		List<JSONObject> users = senders(reply.getJSONObject("friendRequestMsgs"), "userId");
		for (JSONObject user : senders(reply.getJSONObject("peerMsgs"), "fromUserId"))
			if (!users.contains(user))
				users.add(user);
		reply.put("users", UserPaths.usersJson(s, users));
		reply.put("friendRequestMsgAnchor", requests);
		reply.put("peerMsgAnchor", peers);
		reply.put("groupChatMsgAnchor", group(reply, "groupChatMsgs", call.num("zoneId"), anchor(call, "groupChatMsgAnchor")));
		int offers = collect(reply, "merchantMsgs", s.merchantMsgs, anchor(call, "merchantMsgAnchor"), m -> forMe(m, me));
		int custom = collect(reply, "customMsgs", s.customMsgs, anchor(call, "customMsgAnchor"),
				m -> me != null && m.getInt("toUserId") == me);
		int notices = collect(reply, "merchantCustomMsgs", s.merchantCustomMsgs, anchor(call, "merchantCustomMsgAnchor"),
				m -> forMe(m, me));
		JSONObject merchants = new JSONObject();
		for (String kind : new String[] {"merchantMsgs", "merchantCustomMsgs"})
			for (JSONObject msg : items(reply.getJSONObject(kind))) {
				JSONObject merchant = s.merchants.get(msg.getInt("merchantId"));
				if (merchant != null)
					merchants.put(String.valueOf(msg.getInt("merchantId")), merchant);
			}
		reply.put("merchants", merchants);
		reply.put("merchantMsgAnchor", offers);
		reply.put("customMsgAnchor", custom);
		// The client reads this key as spelt here.
		reply.put("merchantCusomMsgAnchor", notices);
		for (String anchor : UserPaths.ANCHORS)
			keep(me, anchor, reply.getInt(anchor.equals("merchantCustomMsgAnchor") ? "merchantCusomMsgAnchor" : anchor));
		return reply;
	}

	/** Keeps the anchor delivered on the user's record, which login hands back, and returns it. */
	int keep(Integer me, String key, int anchor) throws Exception {
		if (me != null && s.users.containsKey(me))
			s.users.get(me).put(key, anchor);
		return anchor;
	}

	interface Filter {
		boolean keep(JSONObject msg) throws Exception;
	}

	/** Puts under key the messages after anchor that the filter keeps; returns the new anchor. */
	static int collect(JSONObject reply, String key, Map<Integer, JSONObject> all, int anchor, Filter filter) throws Exception {
		JSONObject sent = new JSONObject();
		int last = anchor;
		for (Map.Entry<Integer, JSONObject> e : all.entrySet())
			if (e.getKey() > anchor && filter.keep(e.getValue())) {
				sent.put(String.valueOf(e.getKey()), e.getValue());
				last = Math.max(last, e.getKey());
			}
		reply.put(key, sent);
		return last;
	}

	/** The private messages sent to me (threads are by sender, so only incoming ones). */
	int peers(JSONObject reply, String key, Integer me, int anchor) throws Exception {
		return collect(reply, key, peerMsgs, anchor, m -> me != null && m.getInt("toUserId") == me);
	}

	int group(JSONObject reply, String key, Integer zone, int anchor) throws Exception {
		return collect(reply, key, groupMsgs, anchor, m -> zone != null && m.getInt("zoneId") == zone);
	}

	/** Messages without a toUserId go to everyone. */
	static boolean forMe(JSONObject msg, Integer me) throws Exception {
		return !msg.has("toUserId") || me != null && msg.getInt("toUserId") == me;
	}

	static int anchor(Call call, String name) {
		Integer anchor = call.num(name);
		return anchor == null ? 0 : anchor;
	}

	/** The stored users who sent the messages, each once. */
	List<JSONObject> senders(JSONObject msgs, String key) throws Exception {
		List<JSONObject> users = new ArrayList<>();
		for (JSONObject msg : items(msgs)) {
			JSONObject user = s.users.get(msg.getInt(key));
			if (user != null && !users.contains(user))
				users.add(user);
		}
		return users;
	}

	static List<JSONObject> items(JSONObject collection) throws Exception {
		List<JSONObject> items = new ArrayList<>();
		for (Iterator<String> keys = collection.keys(); keys.hasNext();)
			items.add(collection.getJSONObject(keys.next()));
		return items;
	}
}
