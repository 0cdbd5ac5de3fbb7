/*
 * Keeps posts and replies in insertion-ordered maps keyed by ids from the server's shared lastId
 * counter, and registers the post/ and reply/ handlers that read and change them. Every post
 * listing goes through postsReply with a filter. It keeps the matching posts the caller may see,
 * newest first, and cuts a page only when "page" is sent. It then attaches each post's type-1
 * replies, whose count becomes score. Friendship comes from peoplePaths and followed zones from
 * zonePaths' favour records. Adding a reply queues custom messages for a post's owner and the
 * replied user, or for a goods owner.
 */
package backend;

import static backend.StubServer.page;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The post/ and reply/ paths (api2/PostApi, ReplyApi). A reply belongs to a target told apart by
 * ReplyApi's types (1 post, 2 notice, 3 shop, 4 goods); a like is a post reply "#like#".
 */
public class PostPaths {

	/** Posts, album posts and replies per page. */
	static final int PAGE = 10;
	static final int POST = 1, GOODS = 4;
	/** A post's categoryId for friends only (0 is public). */
	static final int FRIENDS_ONLY = 1;
	/** favour/ type of a followed zone. */
	static final int ZONE_FAVOUR = 3;

	final StubServer s;

	/** Posts by id: {id, userId, zoneId, categoryId, content, picUrl (";"-joined upload paths), createdTime}. */
	public final Map<Integer, JSONObject> posts = new LinkedHashMap<>();
	/** Replies by id: {id, type, targetId, userId, parentReplyId, toUserId, content, createdTime}. */
	public final Map<Integer, JSONObject> replies = new LinkedHashMap<>();

	PostPaths(StubServer s) {
		this.s = s;
		s.paths.put("post/add", call -> {
			Integer user = call.num("userId");
			if (call.me() == null || !call.me().equals(user) || call.opt("content") == null)
				return StubServer.status(false, "没有用户或内容");
			int id = ++s.lastId;
			posts.put(id, new JSONObject().put("id", id).put("userId", user).put("zoneId", orZero(call.num("zoneId")))
					.put("categoryId", orZero(call.num("categoryId"))).put("content", call.get("content"))
					.put("picUrl", call.opt("picUrl") == null ? "" : call.get("picUrl")).put("createdTime", StubServer.now()));
			return StubServer.status(true, id);
		});
		s.paths.put("post/del", call -> {
			JSONObject post = posts.get(call.num("postId"));
			if (post == null || call.me() == null || post.getInt("userId") != call.me())
				return StubServer.status(false, "只能删除自己的帖子");
			posts.remove(post.getInt("id"));
			replies.values().removeIf(reply -> reply.optInt("type") == POST && reply.optInt("targetId") == post.optInt("id"));
			return StubServer.status(true, "");
		});
		s.paths.put("post/get", call -> postsReply(call, post -> post.getInt("id") == orZero(call.num("postId"))));
		s.paths.put("post/getAll", call -> postsReply(call, post -> true));
		s.paths.put("post/getUserPosts", call -> postsReply(call, post -> post.getInt("userId") == orZero(call.num("userId"))));
		s.paths.put("post/getAlbumPosts", call -> postsReply(call, post -> post.getInt("userId") == orZero(call.num("userId"))
				&& !post.getString("picUrl").isEmpty()));
		s.paths.put("post/getFriendPosts", call -> postsReply(call, post -> friendsOf(call.me()).contains(post.getInt("userId"))));
		s.paths.put("post/getNeighbourPosts", call -> postsReply(call, post -> post.getInt("zoneId") == orZero(call.num("zoneId"))));
		s.paths.put("post/getFollowPosts", call -> postsReply(call, post -> {
			for (JSONObject favour : s.zonePaths.favours.values())
				if (favour.optInt("type") == ZONE_FAVOUR && call.me() != null && favour.optInt("userId") == call.me()
						&& favour.optInt("targetId") == post.getInt("zoneId"))
					return true;
			return false;
		}));

		s.paths.put("reply/get", call -> {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject reply : replies.values())
				if (reply.getInt("type") == orZero(call.num("type")) && reply.getInt("targetId") == orZero(call.num("targetId")))
					found.add(reply);
			JSONObject sent = new JSONObject();
			for (JSONObject reply : page(found, call, PAGE))
				sent.put(String.valueOf(reply.getInt("id")), replyJson(reply));
			return new JSONObject().put("replies", sent);
		});
		s.paths.put("reply/add", this::addReply);
		s.paths.put("reply/del", call -> {
			JSONObject reply = replies.get(call.num("replyId"));
			if (reply == null || call.me() == null || reply.getInt("userId") != call.me())
				return StubServer.status(false, "只能删除自己的回复");
			replies.remove(reply.getInt("id"));
			return StubServer.status(true, "");
		});
	}

	// toUserId 0 answers the author of parentReplyId (none when that is 0 too). A post reply tells
	// the post's owner and the replied user (custom message type 1), a goods reply the goods' owner (type 4).
	JSONObject addReply(Call call) throws Exception {
		Integer type = call.num("type"), target = call.num("targetId"), user = call.num("userId");
		if (call.me() == null || !call.me().equals(user) || type == null || target == null || call.opt("content") == null)
			return StubServer.status(false, "没有用户、目标或内容");
		JSONObject post = type == POST ? posts.get(target) : null;
		if (type == POST && post == null)
			return StubServer.status(false, "帖子不存在");
		int parent = orZero(call.num("parentReplyId"));
		int to = orZero(call.num("toUserId"));
		if (to == 0 && replies.containsKey(parent))
			to = replies.get(parent).getInt("userId");
		int id = ++s.lastId;
		replies.put(id, new JSONObject().put("id", id).put("type", type).put("targetId", target).put("userId", user)
				.put("parentReplyId", parent).put("toUserId", to).put("content", call.get("content"))
				.put("createdTime", StubServer.now()));
		JSONObject replier = s.users.get(user);
		if (post != null) {
			String[] pics = post.getString("picUrl").split(";");
			JSONObject content = new JSONObject().put("userName", replier.get("nick")).put("userPicUrl", replier.get("headPicUrl"))
					.put("replyContent", call.get("content")).put("postPic", pics[0]).put("postId", target);
			for (int owner : new LinkedHashSet<>(List.of(post.getInt("userId"), to)))
				if (owner != user && s.users.containsKey(owner))
					s.addCustomMsg(owner, user, 1, content);
		}
		JSONObject goods = type == GOODS ? s.shopPaths.goods.get(target) : null;
		if (goods != null && goods.getInt("userId") != user)
			s.addCustomMsg(goods.getInt("userId"), user, 4, new JSONObject().put("goodTitle", goods.get("title"))
					.put("content", call.get("content")).put("userName", replier.get("nick"))
					.put("userPicUrl", replier.get("headPicUrl")).put("goodId", target));
		return StubServer.status(true, id);
	}

	interface PostFilter {
		boolean keep(JSONObject post) throws Exception;
	}

	/**
	 * {"posts": {...}}: the page of the posts the filter keeps and the caller may see, newest first
	 * (all of them without a page), each with its author, its replies and likes, and their count as score.
	 */
	JSONObject postsReply(Call call, PostFilter filter) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject post : posts.values())
			if (filter.keep(post) && visible(post, call.me()))
				found.add(0, post);
		JSONObject sent = new JSONObject();
		for (JSONObject post : call.num("page") == null ? found : page(found, call, PAGE)) {
			JSONObject json = userFields(new JSONObject(post.toString()), post.getInt("userId"));
			JSONObject postReplies = new JSONObject();
			for (JSONObject reply : replies.values())
				if (reply.getInt("type") == POST && reply.getInt("targetId") == post.getInt("id"))
					postReplies.put(String.valueOf(reply.getInt("id")), replyJson(reply));
			sent.put(String.valueOf(post.getInt("id")), json.put("score", postReplies.length()).put("replies", postReplies));
		}
		return new JSONObject().put("posts", sent);
	}

	/** A friends-only post shows to its author and the author's friends; the others to everyone. */
	boolean visible(JSONObject post, Integer viewer) throws Exception {
		return post.getInt("categoryId") != FRIENDS_ONLY || viewer != null
				&& (viewer == post.getInt("userId") || friendsOf(viewer).contains(post.getInt("userId")));
	}

	Set<Integer> friendsOf(Integer user) {
		return s.peoplePaths.friends.getOrDefault(user, Set.of());
	}

	JSONObject replyJson(JSONObject reply) throws Exception {
		JSONObject to = s.users.get(reply.getInt("toUserId"));
		return userFields(new JSONObject(reply.toString()), reply.getInt("userId"))
				.put("toUserName", to == null ? JSONObject.NULL : to.get("nick"));
	}

	/** Adds the author's userName and userPicUrl (the stored path). */
	JSONObject userFields(JSONObject json, int userId) throws Exception {
		JSONObject user = s.users.get(userId);
		return json.put("userName", user == null ? JSONObject.NULL : user.get("nick"))
				.put("userPicUrl", user == null ? JSONObject.NULL : user.get("headPicUrl"));
	}

	static int orZero(Integer n) {
		return n == null ? 0 : n;
	}
}
