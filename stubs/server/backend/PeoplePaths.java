/*
 * Registers handlers on the server's path map for friendship and blocking. A friend request is
 * stored in the server's shared request map; accepting it removes it, links both users in friends
 * and queues a type-2 custom message to the requester. The blacklist handlers edit per-user
 * insertion-ordered sets, which user/relation and friend/getAll then read.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/** The user/relation, friend/ and blacklist/ paths (api2/UserApi, BlacklistApi). */
public class PeoplePaths {

	/** Blacklisted users per page of blacklist/getBlacklistUsers. */
	static final int PAGE = 20;

	final StubServer s;
	/** Each user's friends by id; a friendship is kept on both sides. */
	public final Map<Integer, Set<Integer>> friends = new HashMap<>();
	/** Each user's blacklist: the ids the user has blocked, in the order added. */
	public final Map<Integer, Set<Integer>> blacklists = new HashMap<>();

	PeoplePaths(StubServer s) {
		this.s = s;
		// isFriend both ways; inBlacklist: anotherUserId is in userId's blacklist.
		s.paths.put("user/relation", call -> new JSONObject()
				.put("isFriend", friendsOf(call.num("userId")).contains(call.num("anotherUserId")))
				.put("inBlacklist", blacklistOf(call.num("userId")).contains(call.num("anotherUserId"))));
		s.paths.put("friend/friendRequest", call -> {
			Integer from = call.num("userId"), to = call.num("targetUserId");
			if (!s.users.containsKey(from) || !s.users.containsKey(to) || from.equals(to))
				return StubServer.status(false, "用户不存在");
			int id = ++s.lastId;
			s.friendRequests.put(id, new JSONObject().put("id", id).put("userId", from).put("targetUserId", to)
					.put("time", StubServer.now()).put("comment", call.get("comment") == null ? "" : call.get("comment")));
			return StubServer.status(true, id);
		});
		s.paths.put("friend/acceptRequest", call -> {
			Integer me = call.num("toUserId"), from = call.num("fromUserId");
			// Only a request from fromUserId to toUserId can be accepted; accepting ends it.
			if (!s.friendRequests.values().removeIf(r -> Objects.equals(r.opt("userId"), from)
					&& Objects.equals(r.opt("targetUserId"), me)))
				return StubServer.status(false, "没有这个好友请求");
			friendsOf(me).add(from);
			friendsOf(from).add(me);
			JSONObject acceptor = s.users.get(me);
			s.addCustomMsg(from, me, 2, new JSONObject().put("userId", me)
					.put("userName", acceptor.get("nick")).put("userPicUrl", acceptor.get("headPicUrl")));
			return StubServer.status(true, "");
		});
		// Friends in any zone (zoneId is not used), less those the user has blacklisted.
		s.paths.put("friend/getAll", call -> {
			Integer me = call.num("userId");
			List<JSONObject> users = new ArrayList<>();
			for (int id : friendsOf(me))
				if (!blacklistOf(me).contains(id))
					users.add(s.users.get(id));
			return new JSONObject().put("users", UserPaths.usersJson(s, users));
		});
		s.paths.put("blacklist/add", call -> {
			Integer me = call.num("userId"), target = call.num("targetId");
			if (!s.users.containsKey(me) || !s.users.containsKey(target) || me.equals(target))
				return StubServer.status(false, "用户不存在");
			blacklistOf(me).add(target);
			return StubServer.status(true, "");
		});
		s.paths.put("blacklist/del", call -> {
			boolean removed = blacklistOf(call.num("userId")).remove(call.num("targetId"));
			return StubServer.status(removed, removed ? "" : "不在黑名单中");
		});
		s.paths.put("blacklist/getBlacklistUsers", call -> {
			Integer page = call.num("page");
			List<JSONObject> users = new ArrayList<>();
			for (int id : blacklistOf(call.num("userId")))
				users.add(s.users.get(id));
			int from = Math.min(users.size(), Math.max(0, (page == null ? 1 : page) - 1) * PAGE);
			return new JSONObject().put("users",
					UserPaths.usersJson(s, users.subList(from, Math.min(users.size(), from + PAGE))));
		});
	}

	/** The user's friends (kept: adding to it adds a friend). */
	public Set<Integer> friendsOf(Integer userId) {
		return friends.computeIfAbsent(userId, id -> new LinkedHashSet<>());
	}

	/** The ids the user has blacklisted (kept: adding to it blocks one). */
	public Set<Integer> blacklistOf(Integer userId) {
		return blacklists.computeIfAbsent(userId, id -> new LinkedHashSet<>());
	}
}
