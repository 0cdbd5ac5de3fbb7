/*
 * Sends chat messages and pulls new ones from the server into local message tables, tracking
 * progress with an anchor per message kind kept in preferences. Each sync sends the stored anchor,
 * 0 when none is stored, and gets back new messages and a new anchor; it writes that anchor and
 * saves the rows only when at least one message came back. syncAllMsgs handles every kind in a
 * single request, while syncPeerMsgs and syncGroupMsgs each handle one kind. sendGroupMsg runs
 * syncGroupMsgs first and then moves the group anchor itself. Errors are printed and swallowed, so
 * a kind that fails before its anchor is written is asked for again from the old anchor.
 */
package com.torterel.neighbour.api2;

import com.torterel.neighbour.Constants;
import com.torterel.neighbour.message.BootMessageTable;
import com.torterel.neighbour.message.FriendRequestMessage;
import com.torterel.neighbour.message.GroupChatMessage;
import com.torterel.neighbour.message.MerchantCustomMessage;
import com.torterel.neighbour.message.MerchantMessageTable;
import com.torterel.neighbour.message.PeerMessageTable;
import com.torterel.neighbour.message.SystemMessageTable;
import com.torterel.neighbour.message.CustomMessage;
import com.torterel.neighbour.model2.Announcement;
import com.torterel.neighbour.model2.Merchant;
import com.torterel.neighbour.model2.Notice;
import com.torterel.neighbour.model2.Order;
import com.torterel.neighbour.model2.SysMsg;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.PreferenceUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MessageApi extends ApiClient {

	/**
	 * 发送私信
	 * @param fromUserId
	 * @param toUserId
	 * @param content
	 * @return 消息id, 0:失败
	 */
	public static int sendPeerMsg(int fromUserId, int toUserId, String content, String userName, String userPicUrl) {
		int msgId = 0;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("fromId", String.valueOf(fromUserId));
		// The sender name comes from the current user, not from the userName argument; userName
		// and userPicUrl are used only in the local save below.
		params.put("fromName", CommonUtils.getCurrentUser().getUserName());
		params.put("toId", String.valueOf(toUserId));
		params.put("content", content);
		try {
			JSONObject json = request("msg/newPeerMsg", params);
			// When "result" is true, "msg" holds the new message id, which is saved locally under
			// toUserId; a false result or any exception returns 0 and saves nothing.
			if (json.getBoolean("result")) {
				msgId = json.getInt("msg");
				PeerMessageTable.saveMessage(msgId, toUserId, content, userName, userPicUrl);
			} else {
				msgId = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msgId = 0;
		}
		return msgId;
	}
	
	/**
	 * 小区天才留言板, 请求天才回复
	 * @param bootMessageTable 留言
	 * @return
	 */
	public static String getRobotReply(BootMessageTable bootMessageTable) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(CommonUtils.getCurrentUser().getUserId()));
		params.put("zoneId", String.valueOf(CommonUtils.getCurrentUser().getZoneId()));
		params.put("cityId", String.valueOf(CommonUtils.getCurrentUser().getCityId()));
		params.put("msg", bootMessageTable.getContent());
		try {
			JSONObject json = request("msg/getRobotMsg", params);
			// optString gives an empty string when "msg" is missing; null is returned only when
			// something throws, such as a null response.
			return json.optString("msg");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 同步私信
	 */
	public static void syncPeerMsgs() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(CommonUtils.getCurrentUser().getUserId()));
		// Without a stored anchor, 0 is sent.
		params.put("anchor", String.valueOf(PreferenceUtils.getInt(Constants.peerMsgAnchor, 0)));
		
		try {
			JSONObject json = request("msg/getNewPeerMsg", params);
			JSONObject msgs = json.getJSONObject("peerMsgs");
			JSONObject usersJson = json.getJSONObject("users");
			int newAnchor = json.getInt("anchor");
			List<Order> tables = parsePeerMessages(msgs);
			HashMap users = parseUserMap(usersJson);
			
			// The anchor moves and rows are saved only when messages were parsed; on an empty
			// result the stored anchor stays even if the server sent a different one, and a
			// missing key above aborts before anything changes.
			if (tables != null && tables.size() != 0) {
				PreferenceUtils.putInt(Constants.peerMsgAnchor, newAnchor);
				PeerMessageTable.saveAll(tables, users);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void deleteSysMsg(int sysMsgTypeId) {
		// Deletes only the local row, using a table object that has just its id set; no request is
		// made.
		SystemMessageTable sysMsg = new SystemMessageTable();
		sysMsg.setId(sysMsgTypeId);
		sysMsg.deleteById();
	}
	
	/**
	 * 发送小区留言
	 * @param userId
	 * @param zoneId
	 * @param content
	 * @return > 0发送成功，0:发送失败
	 */
	public static int sendGroupMsg(int userId, int zoneId, String userName, String userPicUrl, String content) {
		int msgId = 0;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("zoneId", String.valueOf(zoneId));
		params.put("content", content);
		params.put("userName", userName);
		params.put("userPicUrl", userPicUrl);
		try {
			// What others wrote since the last sync is fetched first, as the anchor below moves
			// past it.
			syncGroupMsgs();
			// syncGroupMsgs catches its own errors, so a failed sync does not stop the send.
			JSONObject json = request("msg/newGroupChatMsg", params);
			if (json.getBoolean("result")) {
				msgId = json.getInt("msg");
				// Setting the anchor to the new id means the next sync asks for messages after it;
				// for example, a stored anchor of 40 is moved to 44 by the sync, and a send
				// returning 45 sets it to 45. The message is then inserted locally.
				PreferenceUtils.putInt(Constants.groupChatAnchor, msgId);
				GroupChatMessage.insertMessage(msgId, userId, userName, userPicUrl, content);
			} else {
				msgId = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msgId = 0;
		}
		return msgId;
	}
	
	/**
	 * 同步小区留言
	 */
	public static void syncGroupMsgs() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(CommonUtils.getCurrentUser().getUserId()));
		params.put("zoneId", String.valueOf(CommonUtils.getCurrentUser().getZoneId()));
		params.put("anchor", String.valueOf(PreferenceUtils.getInt(Constants.groupChatAnchor, 0)));
		try {
			JSONObject json = request("msg/getGroupChatMsg", params);
			JSONObject msgs = json.getJSONObject("groupChatMsgs");
			int newAnchor = json.getInt("anchor");
			List<GroupChatMessage> tables = parseGroupChatMessages(msgs);
			// Same rule as the peer sync, but group messages are saved without a user map.
			if (tables != null && tables.size() != 0) {
				PreferenceUtils.putInt(Constants.groupChatAnchor, newAnchor);
				GroupChatMessage.saveAll(tables);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载所有的消息
	 */
	public static void syncAll() {
		// Only delegates to syncAllMsgs.
		syncAllMsgs();
	}

	/**
	 * 同步所有消息
	 */
	public static void syncAllMsgs() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(CommonUtils.getCurrentUser().getUserId()));
		params.put("zoneId", String.valueOf(CommonUtils.getCurrentUser().getZoneId()));
		params.put("cityId", String.valueOf(CommonUtils.getCurrentUser().getCityId()));
		// Each kind sends its own anchor, defaulting to 0, so the kinds advance on their own.
		params.put("sysMsgAnchor", String.valueOf(PreferenceUtils.getInt(Constants.systemMsgAnchor, 0)));
		params.put("friendRequestMsgAnchor", String.valueOf(PreferenceUtils.getInt(Constants.friendRequestAnchor, 0)));
		params.put("peerMsgAnchor", String.valueOf(PreferenceUtils.getInt(Constants.peerMsgAnchor, 0)));
		params.put("groupChatMsgAnchor", String.valueOf(PreferenceUtils.getInt(Constants.groupChatAnchor, 0)));
		params.put("merchantMsgAnchor", String.valueOf(PreferenceUtils.getInt(Constants.merchantAnchor, 0)));
		params.put("merchantCustomMsgAnchor", String.valueOf(PreferenceUtils.getInt(Constants.merchantCustomMsgAnchor, 0)));
		params.put("customMsgAnchor", String.valueOf(PreferenceUtils.getInt(Constants.customMsgAnchor, 0)));
		
		// All sections share one try block and run in order: system, friend request, peer, group
		// chat, merchant, custom, merchant custom. A section that throws skips every section after
		// it, while earlier sections keep the rows and anchors they have already written.
		try {
			JSONObject json = request("msg/getAllMsgs", params);
			JSONObject sysMsgs = json.getJSONObject("sysMsgs");
			int sysAnchor = json.getInt("sysMsgAnchor");
			List<SysMsg> sysMsgList = SysMsg.parseSysMsgs(sysMsgs);
			if (sysMsgList != null && sysMsgList.size() > 0) {
				PreferenceUtils.putInt(Constants.systemMsgAnchor, sysAnchor);
				SystemMessageTable.saveSystemMessages(sysMsgList);
			}
			
			//请求信
			JSONObject requestMsgs = json.getJSONObject("friendRequestMsgs");
			JSONObject usersJson = json.getJSONObject("users");
			int requestAnchor = json.getInt("friendRequestMsgAnchor");
			List<FriendRequestMessage> friendRequests = FriendRequestMessage.fromJson(requestMsgs);
			// The user map is parsed once and shared by the friend request and peer message saves.
			HashMap users = parseUserMap(usersJson);
			if (friendRequests != null && friendRequests.size() > 0) {
				PreferenceUtils.putInt(Constants.friendRequestAnchor, requestAnchor);
				FriendRequestMessage.saveAll(friendRequests, users);
			}
			
			//私聊
			JSONObject msgs = json.getJSONObject("peerMsgs");
			int peerAnchor = json.getInt("peerMsgAnchor");
			List<Order> peerMsgs = parsePeerMessages(msgs);
			if (peerMsgs != null && peerMsgs.size() > 0) {
				PreferenceUtils.putInt(Constants.peerMsgAnchor, peerAnchor);
				PeerMessageTable.saveAll(peerMsgs, users);
			}
			
			//小区留言
			msgs = json.getJSONObject("groupChatMsgs");
			int groupAnchor = json.getInt("groupChatMsgAnchor");
			List<GroupChatMessage> groupMsgs = parseGroupChatMessages(msgs);
			if (groupMsgs != null && groupMsgs.size() > 0) {
				PreferenceUtils.putInt(Constants.groupChatAnchor, groupAnchor);
				GroupChatMessage.saveAll(groupMsgs);
			}
			
			//商家
			HashMap<Integer, Merchant> merchants = Merchant.parseMerchants(json.getJSONObject("merchants"));
			//判断是否接受商家消息
			if (PreferenceUtils.getBoolean(Constants.receiveMerchantMsgSetting, true)) {
				msgs = json.getJSONObject("merchantMsgs");
				int merchantAnchor = json.getInt("merchantMsgAnchor");
				List<Announcement> announcements = Announcement.parseAnnouncements(msgs);
				if (announcements != null && announcements.size() > 0) {
					//设置merchantMsgAnchor
					PreferenceUtils.putInt(Constants.merchantAnchor, merchantAnchor);
					//保存到数据库
					MerchantMessageTable.saveAll(announcements, merchants);
				}
			}
			
			//私人定制
			msgs = json.getJSONObject("customMsgs");
			int customAnchor = json.getInt("customMsgAnchor");
			List<CustomMessage> customMessages = CustomMessage.fromJson(msgs);
			if (customMessages != null && customMessages.size() > 0) {
				PreferenceUtils.putInt(Constants.customMsgAnchor, customAnchor);
				CustomMessage.saveAll(customMessages);
			}
			
			//商家私人定制(公告)
			msgs = json.getJSONObject("merchantCustomMsgs");
			int noticeAnchor = json.getInt("merchantCusomMsgAnchor");
			List<Notice> notices = Notice.parseNotices(msgs);
			if (notices != null && notices.size() > 0) {
				PreferenceUtils.putInt(Constants.merchantCustomMsgAnchor, noticeAnchor);
				MerchantCustomMessage.saveAll(notices, merchants);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
