/*
 * Wraps the post endpoints. Each list method builds form params and passes them with its path to
 * getPosts. getPosts requests the reply and parses its posts object with parsePosts. The lists
 * that depend on the viewer take the session user's id from sessionParams. deletePost and addPost
 * read the reply's result flag.
 */
package com.torterel.neighbour.api2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.Post;
import com.torterel.neighbour.model2.UserInfo;

/**
 * 帖子（圈子）接口<br/>
 * The lists return one page of posts (page from 1), or null on any failure. Each post comes with
 * its replies and likes.
 */
public class PostApi extends ApiClient {

    /**
     * 某用户发表的帖子
     */
    public static List getUserPosts(int userId, int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("page", String.valueOf(page));
        // Sends the given userId, not the viewer's as the feed lists do.
        return getPosts("post/getUserPosts", params);
    }

    /**
     * 我的关注：当前用户收藏的小区里的帖子
     */
    public static List getFollowPosts(int page) {
        return getPosts("post/getFollowPosts", sessionParams(page));
    }

    /**
     * 我的好友：当前用户的好友发表的帖子
     */
    public static List getFriendPosts(int page) {
        return getPosts("post/getFriendPosts", sessionParams(page));
    }

    /**
     * 全部帖子
     */
    public static List getAllPosts(int page) {
        return getPosts("post/getAll", sessionParams(page));
    }

    /**
     * 我的邻居：某小区的用户发表的帖子
     */
    public static List getNeighbourPosts(int zoneId, int page) {
        // Starts from the viewer's params and adds the zone, so the server gets userId, page and
        // zoneId.
        HashMap<String, String> params = sessionParams(page);
        params.put("zoneId", String.valueOf(zoneId));
        return getPosts("post/getNeighbourPosts", params);
    }

    /**
     * 一个帖子的详情，作为只有一项的列表
     */
    public static List getPostList(int postId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("postId", String.valueOf(postId));
        // The reply is parsed like a list, so callers read the single post at index 0 of the
        // returned list.
        return getPosts("post/get", params);
    }

    /**
     * 某用户的相册：他发表的带图片的帖子，每页10条
     */
    public static List getAlbumPosts(int userId, int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("page", String.valueOf(page));
        return getPosts("post/getAlbumPosts", params);
    }

    /**
     * 删除帖子
     */
    public static Boolean deletePost(int postId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("postId", String.valueOf(postId));
        try {
            JSONObject json = request("post/del", params);
            // The Boolean is never null: a refused delete, a failed request and a malformed reply
            // all give false.
            return json.getBoolean("result");
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 发表帖子: content, userId, picUrl (";"-joined upload paths), categoryId and zoneId.
     */
    public static Boolean addPost(Post post) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(post.getUserId()));
        params.put("zoneId", String.valueOf(post.getZoneId()));
        params.put("categoryId", String.valueOf(post.getCategoryId()));
        params.put("content", post.getContent());
        // The image paths go as one joined string, for example "a.jpg;b.jpg".
        params.put("picUrl", post.getImagePaths());
        try {
            JSONObject json = request("post/add", params);
            return json.getBoolean("result");
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The viewer's id, which the lists that depend on who is looking send along with the page.
     */
    private static HashMap<String, String> sessionParams(int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The session is read at call time, so these lists follow whoever is currently logged in.
        // This runs before getPosts' try block, so an exception here reaches the caller.
        params.put("userId", String.valueOf(CommonUtils.getUserSession().getId()));
        params.put("page", String.valueOf(page));
        return params;
    }

    private static List getPosts(String path, HashMap<String, String> params) {
        try {
            // request returns null on failure. getJSONObject then throws, and the catch reports
            // null, the same as for a reply lacking posts.
            JSONObject json = request(path, params);
            return parsePosts(json.getJSONObject("posts"));
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each value is one post: id, userId, userName, userPicUrl, content, picUrl (";"-joined
     * upload paths, "" for none), createdTime, score, categoryId, zoneId and replies (an object of
     * replies as ReplyApi reads them).
     */
    protected static List parsePosts(JSONObject json) throws JSONException {
        List<Post> posts = new ArrayList<Post>();
        for (JSONObject temp : items(json)) {
            UserInfo user = new UserInfo();
            // The author becomes a partial UserInfo with only id, nick and picture; a missing or
            // null userPicUrl becomes empty.
            user.setId(temp.getInt("userId"));
            user.setNick(temp.getString("userName"));
            user.setHeadPicUrl(temp.isNull("userPicUrl") ? "" : temp.getString("userPicUrl"));

            Post post = new Post();
            post.setId(temp.getInt("id"));
            post.setUser(user);
            post.setUserId(user.getId());
            post.setContent(temp.getString("content"));
            // A missing or null picUrl becomes "", so callers never see null image paths.
            post.setImagePaths(temp.isNull("picUrl") ? "" : temp.getString("picUrl"));
            post.setCreatedTime(temp.getInt("createdTime"));
            post.setSortOrder(temp.getInt("score"));
            post.setCategoryId(temp.getInt("categoryId"));
            post.setZoneId(temp.getInt("zoneId"));
            // Replies parsed here carry no type, target or floor; only ReplyApi.fetchReplies sets
            // those. A missing replies object throws and fails the whole page.
            post.getReplies().addAll(ReplyApi.parseReplies(temp.getJSONObject("replies")));
            posts.add(post);
        }
        return posts;
    }
}
