/*
 * Reads and writes replies, which the server keys by target type and target id. fetchReplies
 * parses one page and stamps each reply with its type, target and floor. parseReplies is shared
 * with PostApi for the replies inside posts. postReply, editReply and sendReply build form params
 * and go through addReply, which returns the new id or 0. deleteReply sends the delete and ignores
 * the answer.
 */
package com.torterel.neighbour.api2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.torterel.neighbour.model2.Reply;
import com.torterel.neighbour.model2.UserInfo;

/**
 * 回复接口<br/>
 * A reply belongs to a target: a post, a notice, a shop or a goods item, told apart by the type
 * constants below. A like on a post is a reply whose content is Constants.likeMarker.
 */
public class ReplyApi extends ApiClient {

    /** 帖子的回复（列表、详情和赞都用这一个） */
    public static final int TYPE_REPLY = 1;
    /**
     * postType and POST_REPLY_TYPE are both 1, like TYPE_REPLY, so any of the three selects post
     * replies.
     */
    public static final int postType = TYPE_REPLY;
    public static final int POST_REPLY_TYPE = TYPE_REPLY;
    /** 公告的回复 */
    public static final int noticeType = 2;
    /** 商家的回复 */
    public static final int TYPE_SHOP = 3;
    /** 商品的回复 */
    public static final int TYPE_GOODS = 4;

    /**
     * 获取一页回复（每页10条）
     * 
     * @param type
     *            目标类型
     * @param targetId
     *            目标编号
     * @param page
     *            页码，从1开始
     * @return List<Reply>, or null on any failure
     */
    public static List<Reply> fetchReplies(int type, int targetId, int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("targetId", String.valueOf(targetId));
        params.put("page", String.valueOf(page));
        try {
            JSONObject json = request("reply/get", params);
            // A null reply, or one without a replies object, throws here and the method returns
            // null.
            List<Reply> replies = parseReplies(json.getJSONObject("replies"));
            // The floor counts on from the earlier pages, in the order the server gives.
            for (int i = 0; i < replies.size(); i++) {
                // Type and target are not in the reply items, so they come from the call's
                // arguments.
                replies.get(i).setType(type);
                replies.get(i).setTargetId(targetId);
                // The formula assumes ten replies per page; for example, page 3 with index 0 gives
                // (3-1)*10+0+1 = 21.
                replies.get(i).setFloor((page - 1) * 10 + i + 1);
            }
            return replies;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each value is one reply: id, userId, userName, userPicUrl, content, createdTime,
     * parentReplyId, toUserId, toUserName ("" or null when it answers no one).
     */
    static List<Reply> parseReplies(JSONObject json) throws JSONException {
        List<Reply> replies = new ArrayList<Reply>();
        for (JSONObject temp : items(json)) {
            UserInfo user = new UserInfo();
            // userId, userName, id, content, createdTime, parentReplyId and toUserId are required;
            // any missing one throws and fails the whole list.
            user.setId(temp.getInt("userId"));
            user.setNick(temp.getString("userName"));
            user.setHeadPicUrl(temp.isNull("userPicUrl") ? "" : temp.getString("userPicUrl"));

            Reply reply = new Reply();
            reply.setId(temp.getInt("id"));
            reply.setUser(user);
            reply.setUserId(user.getId());
            // The nick is copied into userName too, so both the embedded user and the reply carry
            // the author's name.
            reply.setUserName(user.getNick());
            reply.setContent(temp.getString("content"));
            reply.setCreatedTime(temp.getInt("createdTime"));
            // parentReplyId 0 marks a reply to the target itself rather than to another reply.
            reply.setRepliedId(temp.getInt("parentReplyId"));
            reply.setRepliedUserId(temp.getInt("toUserId"));
            reply.setRepliedUserName(temp.isNull("toUserName") ? "" : temp.getString("toUserName"));
            replies.add(reply);
        }
        return replies;
    }

    /**
     * 发表回复（帖子列表里的赞）
     * 
     * @param userId
     *            回复人编号
     * @param userName
     *            回复人名字; not sent, the server knows it from userId
     * @return the new reply's id, or 0 on failure
     */
    public static int postReply(int userId, int type, String userName, int repliedUserId, int postId,
            String content) {
        HashMap<String, String> params = new HashMap<String, String>();
        // postId is sent as targetId, so with another type it names a notice, shop or goods item.
        params.put("type", String.valueOf(type));
        params.put("targetId", String.valueOf(postId));
        params.put("userId", String.valueOf(userId));
        // parentReplyId is fixed at 0, so this always answers the target directly, and the replied
        // user is given explicitly.
        params.put("parentReplyId", "0");
        params.put("toUserId", String.valueOf(repliedUserId));
        params.put("content", content);
        return addReply(params);
    }

    /**
     * 发表回复并返回新回复的编号
     * 
     * @param threadId
     *            目标编号
     * @param time
     *            发表时间（秒）; not sent, the server stamps its own
     * @param repliedId
     *            被回复的回复编号，0为直接回复目标
     * @param type
     *            目标类型
     * @return the new reply's id, or 0 on failure
     */
    public static int editReply(int threadId, int time, int repliedId, int type, UserInfo user,
            String content) {
        return addReply(replyParams(threadId, repliedId, type, user, content));
    }

    /**
     * Same as editReply, but only tells whether it worked.
     */
    public static boolean sendReply(int threadId, int time, int repliedId, int type, UserInfo user,
            String content) {
        return addReply(replyParams(threadId, repliedId, type, user, content)) > 0;
    }

    /**
     * toUserId 0 leaves the replied user to the server, which takes the author of parentReplyId.
     */
    private static HashMap<String, String> replyParams(int threadId, int repliedId, int type,
            UserInfo user, String content) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("targetId", String.valueOf(threadId));
        params.put("userId", String.valueOf(user.getId()));
        params.put("parentReplyId", String.valueOf(repliedId));
        params.put("toUserId", "0");
        params.put("content", content);
        return params;
    }

    /**
     * @return "msg", the new id, when "result" is true; otherwise 0
     */
    private static int addReply(HashMap<String, String> params) {
        try {
            JSONObject json = request("reply/add", params);
            // A null reply throws on getBoolean and is caught, and a false result falls through,
            // so both end at the 0 below.
            if (json.getBoolean("result")) {
                return json.getInt("msg");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 删除回复（取消赞）
     */
    public static void deleteReply(int replyId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("replyId", String.valueOf(replyId));
        // request swallows failures and the reply is not read, so this returns the same way
        // whether or not the delete went through.
        request("reply/del", params);
    }
}
