/*
 * Drives the messaging screens against the stub server: the messages tab, private and zone group
 * chat, the robot chat, system, custom and merchant messages, and pushed messages. Each test seeds
 * the server's maps first and only then logs in, so the first sync sees everything. Sync calls on
 * MessageApi, or the screens themselves, pull messages into the app's local tables such as
 * MessageStore and PeerMessageTable, which the tests read back as well as the views. Pushes are
 * faked by broadcasting the intent the app's receiver takes; sends are checked on the server and
 * by each row's sending flag.
 */
package com.torterel.neighbour.activity;

import backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torterel.neighbour.BackendTest;
import com.torterel.neighbour.Constants;
import com.torterel.neighbour.api.PushConstants;
import com.torterel.neighbour.api2.MessageApi;
import com.torterel.neighbour.dlg.SelectPhotoDlg;
import com.torterel.neighbour.image.PreferenceUtils;
import com.torterel.neighbour.R;
import com.torterel.neighbour.message.BootMessageTable;
import com.torterel.neighbour.message.GroupChatMessage;
import com.torterel.neighbour.message.MessageStore;
import com.torterel.neighbour.message.PeerMessageTable;
import com.torterel.neighbour.message.SystemMessageTable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Messages: the messages tab, private chat, zone group chat, the robot chat, system and custom messages, push. */
public class MessageJobsTest extends BackendTest {

	/**
	 * Server id of the logged-in user, set by twoNeighbours, which every test calls first.
	 */
	int me;
	/**
	 * Server id of 老王, the neighbour who writes to me.
	 */
	int wang;

	@Before
	public void sounds() {
		// Gives every media source a default MediaInfo so the shadow player accepts the app's
		// sounds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/** Me in zone 7, and 老王 who writes to me. */
	private void twoNeighbours() throws Exception {
		// Zone 7 carries only id, name and position here; nobody is logged in yet, so a test can
		// seed messages before the first sync.
		server.zones.put(7, new JSONObject().put("id", 7).put("name", "阳光小区").put("baiduX", 39.9).put("baiduY", 116.4));
		me = register("13900000001", "secret");
		wang = register("13900000002", "secret");
		server.users.get(me).put("zoneId", 7).put("nick", "小李");
		server.users.get(wang).put("zoneId", 7).put("nick", "老王");
	}

	private JSONObject peerMsg(int from, int to, String content) throws Exception {
		int id = ++server.lastId;
		// fromName is 老王 whatever from is; createdTime is the server's current time.
		JSONObject msg = new JSONObject().put("id", id).put("fromUserId", from).put("fromName", "老王")
				.put("toUserId", to).put("content", content).put("createdTime", StubServer.now());
		server.messagePaths.peerMsgs.put(id, msg);
		return msg;
	}

	private JSONObject groupMsg(int from, String name, String content) throws Exception {
		int id = ++server.lastId;
		// Group messages always go to zone 7 with an empty picture.
		JSONObject msg = new JSONObject().put("id", id).put("userId", from).put("zoneId", 7).put("userName", name)
				.put("userPicUrl", "").put("content", content).put("createdTime", StubServer.now());
		server.messagePaths.groupMsgs.put(id, msg);
		return msg;
	}

	/** 好又多超市 (merchant 5) and its offer 周末八折. */
	private void merchantOffer() throws Exception {
		// Merchant 5 with its offer; extraInfo is an empty object, so the offer has no shake draw.
		server.merchants.put(5, new JSONObject().put("id", 5).put("name", "好又多超市").put("phone", "123").put("address", "东门")
				.put("picUrl", "").put("logo", "").put("memberBonus", "").put("title", "").put("summary", ""));
		// ++server.lastId is evaluated before the later server.lastId in the argument list, so the
		// map key and the stored id agree.
		server.merchantMsgs.put(++server.lastId, new JSONObject().put("id", server.lastId).put("merchantId", 5).put("title", "周末八折")
				.put("content", "全场八折").put("extraInfo", "{}").put("createdTime", StubServer.now()).put("url", ""));
	}

	private static TextView row(ListView list, int position, int id) {
		// Builds a fresh view with no convertView, so it works whether or not the row is laid out.
		View view = list.getAdapter().getView(position, null, list);
		return (TextView) view.findViewById(id);
	}

	private static int rowCount(MainMessageActivity tab, String title) {
		int count = 0;
		for (int i = 0; i < tab.messageAdapter.getCount(); i++) {
			if (title.equals(((MessageStore) tab.messageAdapter.getItem(i)).getTitle())) {
				count++;
			}
		}
		return count;
	}

	private static int rowOf(ListView list, String title, int type) {
		// A null title matches any title of the type; returns the first matching position and
		// fails the test when none matches.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			MessageStore message = (MessageStore) list.getAdapter().getItem(i);
			if (message.getType() == type && (title == null || title.equals(message.getTitle()))) {
				return i;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** The messages tab as the home page hosts it (Robolectric's TabHost starts no tab content). */
	private static ActivityController<MainMessageActivity> messagesTab() {
		HomePageActivity home = open(HomePageActivity.class, null);
		// The home page is set as the tab's parent so getParent() returns it, which is where the
		// badge on its tab bar is read.
		ActivityController<MainMessageActivity> tab = Robolectric.buildActivity(MainMessageActivity.class,
				new Intent(home, MainMessageActivity.class));
		shadowOf(tab.get()).setParent(home);
		// setup runs the tab through its lifecycle up to visible, which starts its first sync.
		return tab.setup();
	}

	@Test
	public void messagesTabSyncsEveryKindIntoOneRowPerThreadOpensEachAndDeletesOnLongPress() throws Exception {
		twoNeighbours();
		// Seeds one message of each kind, plus a message from me to 老王 and a custom message marked
		// not mine, neither of which should become a row of mine.
		int sys = ++server.lastId;
		server.sysMsgs.put(sys, new JSONObject().put("id", sys).put("title", "欢迎").put("content", "<p>你好</p>").put("createdTime", StubServer.now()));
		int request = ++server.lastId;
		server.friendRequests.put(request, new JSONObject().put("id", request).put("userId", wang).put("targetUserId", me)
				.put("time", StubServer.now()).put("comment", "加个好友"));
		peerMsg(wang, me, "在吗");
		peerMsg(wang, me, "晚上一起吃饭");
		peerMsg(me, wang, "not mine to read");
		groupMsg(wang, "老王", "大家好");
		server.addCustomMsg(me, wang, 2, new JSONObject().put("userId", wang).put("userName", "老王").put("userPicUrl", ""));
		server.addCustomMsg(me, wang, 3, new JSONObject().put("title", "停水通知").put("shortContent", "明天停水")
				.put("picUrl", "").put("content", "<b>明天停水</b>"));
		server.addCustomMsg(me, wang, 4, new JSONObject().put("goodTitle", "旧自行车").put("content", "还在吗")
				.put("userName", "老王").put("userPicUrl", "").put("goodId", 12));
		server.addCustomMsg(wang, me, 3, new JSONObject().put("title", "not mine").put("shortContent", "").put("picUrl", "").put("content", ""));
		merchantOffer();
		server.merchantCustomMsgs.put(++server.lastId, new JSONObject().put("id", server.lastId).put("merchantId", 5)
				.put("title", "会员日").put("content", "会员日快乐").put("createdTime", StubServer.now()));
		// Logging in after seeding makes the first sync fetch all of it.
		logIn("13900000001", "secret");

		MainMessageActivity tab = messagesTab().get();
		// Ten rows: the two messages from 老王 share one chat row.
		waitFor(() -> tab.messageAdapter != null && tab.messageAdapter.getCount() == 10);
		ListView list = tab.messageList;
		int peer = rowOf(list, "老王", MessageStore.TYPE_CHAT);
		assertEquals("晚上一起吃饭", row(list, peer, R.id.msg_content).getText().toString());
		// The badge counts the two unread messages in the thread, and the row shows the latest
		// one.
		assertEquals("2", row(list, peer, R.id.tab_host_item_badge).getText().toString());
		assertEquals("老王", row(list, rowOf(list, "好友请求", MessageStore.TYPE_FRIEND_REQUEST), R.id.msg_content).getText().toString());
		assertEquals("明天停水", row(list, rowOf(list, "停水通知", MessageStore.TYPE_CUSTOM_NOTICE), R.id.msg_content).getText().toString());
		assertEquals("周末八折", row(list, rowOf(list, "好又多超市", MessageStore.TYPE_MERCHANT), R.id.msg_content).getText().toString());
		assertEquals("会员日", row(list, rowOf(list, "好又多超市", MessageStore.TYPE_MERCHANT_CUSTOM), R.id.msg_content).getText().toString());
		assertEquals("大家好", row(list, rowOf(list, null, MessageStore.TYPE_GROUP_CHAT), R.id.msg_content).getText().toString());
		assertEquals(View.VISIBLE, tab.getParent().findViewById(R.id.tab_host_item_badge).getVisibility());
		assertEquals(2, PeerMessageTable.listRecent(wang).size());
		// The merchant notice was the last record seeded, so its id is server.lastId and the
		// stored anchor must equal it.
		assertEquals(server.lastId, PreferenceUtils.getInt(Constants.merchantCustomMsgAnchor, 0));

		// A second sync brings nothing twice.
		tab.findViewById(R.id.top_nav_refresh).performClick();
		// The refresh is done once the server has seen getAllMsgs twice and the title reads 左邻右舍
		// again.
		waitFor(() -> server.calls.stream().filter("msg/getAllMsgs"::equals).count() == 2
				&& ((TextView) tab.findViewById(R.id.top_nav_title)).getText().toString().equals("左邻右舍"));
		assertEquals(10, tab.messageAdapter.getCount());
		assertEquals(2, PeerMessageTable.listRecent(wang).size());

		// Expected screen per row, indexed by the row's message type; slot 0 is never used.
		Class<?>[] screens = {null, ListSystemMessageActivity.class, SendMessageActivity.class, ListMerchantMsgActivity.class,
				ListFriendRequestActivity.class, ListGroupChatMessageActivity.class, SendMessageActivity.class,
				ListMerchantCustomMsgActivity.class, ListCustomNormalMsgActivity.class, GoodsDetailActivity.class,
				MachineChatActivity.class};
		// Lays out every row so each click reaches a real view.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			MessageStore message = (MessageStore) list.getAdapter().getItem(i);
			shadowOf(list).performItemClick(i);
			Intent opened = shadowOf(tab).getNextStartedActivity();
			assertOpens(screens[message.getType()], opened);
			// Chat and friend-accepted rows open the chat with 老王 as the other party.
			if (message.getType() == MessageStore.TYPE_CHAT || message.getType() == MessageStore.TYPE_FRIEND_ACCEPTED) {
				assertEquals(wang, opened.getIntExtra("fromUserId", 0));
				assertEquals("老王", opened.getStringExtra("fromUserName"));
			}
		}
		// Opening every row leaves nothing unread.
		assertTrue(!MessageStore.hasUnread());

		list.showContextMenuForChild(list.getChildAt(rowOf(list, "老王", MessageStore.TYPE_CHAT)));
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("删除对话", menu.getListView().getAdapter().getItem(0).toString());
		// The first menu item deletes the conversation, both the row and the stored thread.
		shadowOf(menu).clickOnItem(0);
		assertEquals(9, tab.messageAdapter.getCount());
		assertEquals(0, PeerMessageTable.listRecent(wang).size());
		// 0 means no thread of that type and foreign id is left.
		assertEquals(0, MessageStore.findIdByTypeAndForeignId(MessageStore.TYPE_CHAT, wang));

		// Logging in again goes on where the last sync stopped: nothing twice, the deleted thread stays gone.
		logIn("13900000001", "secret");
		// The new login keeps the stored anchors, so this third sync fetches nothing twice and the
		// deleted thread does not come back.
		tab.findViewById(R.id.top_nav_refresh).performClick();
		waitFor(() -> server.calls.stream().filter("msg/getAllMsgs"::equals).count() == 3
				&& ((TextView) tab.findViewById(R.id.top_nav_title)).getText().toString().equals("左邻右舍"));
		assertEquals(9, tab.messageAdapter.getCount());
		assertEquals(0, PeerMessageTable.listRecent(wang).size());
		assertEquals(1, SystemMessageTable.listRecent().size());
		assertTrue(!MessageStore.hasUnread());
	}

	private SendMessageActivity chatWithWang(int withUser) throws Exception {
		// withUser is the other party; the name and picture are always 老王's.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class);
		intent.putExtra("fromUserId", withUser);
		intent.putExtra("fromUserName", "老王");
		intent.putExtra("fromUserPicUrl", "head/9.jpg");
		SendMessageActivity chat = open(SendMessageActivity.class, intent);
		// The test takes a shown msg_scroll as the thread having loaded.
		waitFor(() -> chat.findViewById(R.id.msg_scroll).getVisibility() == View.VISIBLE);
		return chat;
	}

	private static List<String> shownTexts(Activity chat) {
		List<String> texts = new ArrayList<>();
		ViewGroup container = (ViewGroup) chat.findViewById(R.id.msg_container);
		for (int i = 0; i < container.getChildCount(); i++) {
			TextView content = (TextView) container.getChildAt(i).findViewById(R.id.msg_content);
			// A row whose content text is hidden is recorded as [image], so image rows are checked
			// without their bitmap.
			texts.add(content.getVisibility() == View.VISIBLE ? content.getText().toString() : "[image]");
		}
		return texts;
	}

	/** The sending flag of the chat's last row. */
	private static TextView lastFlag(Activity chat) {
		ViewGroup container = (ViewGroup) chat.findViewById(R.id.msg_container);
		// The sending flag of the newest row, where a send shows its result.
		return (TextView) container.getChildAt(container.getChildCount() - 1).findViewById(R.id.sending_flag);
	}

	/** A text sent with the server gone shows as failed. */
	private void failsWithTheServerGone(Activity chat) throws InterruptedException {
		// The server stays stopped for the rest of the test, so each test calls this last.
		server.stop();
		type(chat, "有人吗");
		waitFor(() -> "发送失败".equals(lastFlag(chat).getText().toString()));
		assertEquals(View.VISIBLE, lastFlag(chat).getVisibility());
	}

	private static void type(Activity screen, String text) {
		((EditText) screen.findViewById(R.id.cmp_reply_content)).setText(text);
		screen.findViewById(R.id.cmp_send_reply).performClick();
	}

	/** A photo picked from the photo dialog, as it comes back to the chat screen. */
	private static void pickPhoto(Activity screen) throws Exception {
		// An 8x8 JPEG is written so the picked file is a decodable image.
		File photo = new File(screen.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		screen.findViewById(R.id.add_pic).performClick();
		// The add_pic click must start SelectPhotoDlg for a result; its reply then brings the path
		// back under photoPathName.
		Intent dialog = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertOpens(SelectPhotoDlg.class, dialog);
		shadowOf(screen).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra("photoPathName", photo.getPath()));
	}

	@Test
	public void privateChatShowsTheThreadSendsTextAndImagesAndShowsNewOnesPushed() throws Exception {
		twoNeighbours();
		peerMsg(wang, me, "在吗");
		logIn("13900000001", "secret");
		// Synced before the chat opens, so the thread already holds 在吗.
		MessageApi.syncAllMsgs();

		SendMessageActivity chat = chatWithWang(wang);
		assertEquals(List.of("在吗"), shownTexts(chat));

		type(chat, "在的，什么事");
		waitFor(() -> server.messagePaths.peerMsgs.size() == 2);
		JSONObject sent = server.messagePaths.peerMsgs.get(server.lastId);
		assertEquals(me, sent.getInt("fromUserId"));
		assertEquals(wang, sent.getInt("toUserId"));
		assertEquals("小李", sent.getString("fromName"));
		assertEquals("在的，什么事", sent.getString("content"));
		// lastSenderId reaching the server's last id shows the send came back, and the flag is
		// then hidden.
		waitFor(() -> chat.lastSenderId == server.lastId);
		assertEquals(View.GONE, lastFlag(chat).getVisibility());
		// The stored thread takes its title and picture from the chat's intent extras.
		MessageStore thread = MessageStore.findByTypeAndForeignId(MessageStore.TYPE_CHAT, wang);
		assertEquals("老王", thread.getTitle());
		assertEquals("head/9.jpg", thread.getPicUrl());

		pickPhoto(chat);
		waitFor(() -> server.messagePaths.peerMsgs.size() == 3 && chat.lastSenderId == server.lastId);
		String image = server.messagePaths.peerMsgs.get(server.lastId).getString("content");
		// An image is sent as a marker holding the upload's server path, and the file is kept
		// under that path.
		assertEquals("[img_url:message/1.jpg]", image);
		assertTrue(server.files.containsKey("message/1.jpg"));
		assertEquals(List.of("在吗", "在的，什么事", "[image]"), shownTexts(chat));
		assertEquals(View.GONE, ((ViewGroup) chat.findViewById(R.id.msg_container)).getChildAt(2).findViewById(R.id.sending_flag).getVisibility());

		// 老王 answers; the push reaches the open chat, which fetches what is new.
		JSONObject answer = peerMsg(wang, me, "好的");
		push(PushConstants.ACTION_CUSTOM_MESSAGE, Constants.newPeerMsgFlag,
				new JSONObject().put("id", answer.getInt("id")).put("fromUserId", wang).put("fromUserName", "老王"));
		waitFor(() -> shownTexts(chat).size() == 4);
		assertEquals("好的", shownTexts(chat).get(3));
		assertTrue(server.calls.contains("msg/getNewPeerMsg"));
		// The peer anchor moves to the answer's id.
		assertEquals(answer.getInt("id"), PreferenceUtils.getInt(Constants.peerMsgAnchor, 0));

		// The stored thread, read-only.
		ListPeerMessageActivity stored = open(ListPeerMessageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ListPeerMessageActivity.class).putExtra("fromUserId", wang));
		waitFor(() -> stored.adapter != null);
		assertEquals(4, stored.adapter.getCount());
		shadowOf(stored.listView).populateItems();
		// The stored thread holds all four messages; their order is not checked.
		assertEquals(Set.of("在吗", "在的，什么事", "[img_url:message/1.jpg]", "好的"), Set.of(0, 1, 2, 3).stream()
				.map(i -> ((TextView) stored.listView.getChildAt(i).findViewById(R.id.msg_content)).getText().toString())
				.collect(Collectors.toSet()));
		failsWithTheServerGone(chat);
	}

	@Test
	public void privateChatRefusesABlankMessageAndMarksARefusedOneFailed() throws Exception {
		twoNeighbours();
		logIn("13900000001", "secret");
		// The other party is user 99, to whom the server refuses delivery.
		SendMessageActivity chat = chatWithWang(99);

		// Whitespace only is refused with a toast before any row is added.
		type(chat, "  ");
		assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ViewGroup) chat.findViewById(R.id.msg_container)).getChildCount());

		// The photo gets a row first; after the server refuses it the flag reads 发送失败 and nothing
		// is stored.
		pickPhoto(chat);
		TextView flag = (TextView) ((ViewGroup) chat.findViewById(R.id.msg_container)).getChildAt(0).findViewById(R.id.sending_flag);
		waitFor(() -> "发送失败".equals(flag.getText().toString()));
		assertEquals(View.VISIBLE, flag.getVisibility());
		assertTrue(server.messagePaths.peerMsgs.isEmpty());
	}

	@Test
	public void zoneGroupChatSendsTextAndImagesReceivesPushedOnesAndOpensTheNeighbours() throws Exception {
		twoNeighbours();
		groupMsg(wang, "老王", "大家好");
		logIn("13900000001", "secret");
		MessageApi.syncAllMsgs();

		ListGroupChatMessageActivity chat = open(ListGroupChatMessageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ListGroupChatMessageActivity.class));
		// The test takes a shown msg_scroll as the group thread having loaded.
		waitFor(() -> chat.findViewById(R.id.msg_scroll).getVisibility() == View.VISIBLE);
		assertEquals(List.of("大家好"), shownTexts(chat));

		type(chat, "晚上好");
		// Waits for both the stored message and the screen's record of its id before checking the
		// flag.
		waitFor(() -> server.messagePaths.groupMsgs.size() == 2 && chat.lastSenderId == server.lastId);
		assertEquals(View.GONE, lastFlag(chat).getVisibility());
		JSONObject sent = server.messagePaths.groupMsgs.get(server.lastId);
		assertEquals(me, sent.getInt("userId"));
		assertEquals(7, sent.getInt("zoneId"));
		assertEquals("小李", sent.getString("userName"));
		assertEquals("晚上好", sent.getString("content"));

		pickPhoto(chat);
		waitFor(() -> server.messagePaths.groupMsgs.size() == 3 && chat.lastSenderId == server.lastId);
		assertEquals("[img_url:message/1.jpg]", server.messagePaths.groupMsgs.get(server.lastId).getString("content"));
		assertTrue(server.files.containsKey("message/1.jpg"));
		assertEquals(List.of("大家好", "晚上好", "[image]"), shownTexts(chat));

		push(PushConstants.ACTION_CUSTOM_MESSAGE, Constants.newGroupChatMsgFlag,
				new JSONObject().put("id", groupMsg(wang, "老王", "吃了吗").getInt("id")).put("fromUserId", wang));
		waitFor(() -> shownTexts(chat).size() == 4);
		assertEquals("吃了吗", shownTexts(chat).get(3));
		assertTrue(server.calls.contains("msg/getGroupChatMsg"));
		// The group anchor moves to the pushed message's id, the last record seeded.
		assertEquals(server.lastId, PreferenceUtils.getInt(Constants.groupChatAnchor, 0));

		ViewGroup navRight = (ViewGroup) chat.findViewById(R.id.top_nav_right);
		// The neighbours button is the last child of the top bar's right side and opens the
		// neighbours of my zone.
		navRight.getChildAt(navRight.getChildCount() - 1).performClick();
		Intent neighbours = shadowOf(chat).getNextStartedActivity();
		assertOpens(ListNeighbourActivity.class, neighbours);
		assertEquals(7, neighbours.getIntExtra("zoneId", 0));
		failsWithTheServerGone(chat);
	}

	@Test
	public void sendingToTheZoneKeepsWhatNeighboursWroteSinceTheLastSync() throws Exception {
		twoNeighbours();
		logIn("13900000001", "secret");
		// 老王 writes after my login and before my send; the sync after the send must still bring
		// 大家好 in, listed after my own message.
		groupMsg(wang, "老王", "大家好");
		MessageApi.sendGroupMsg(me, 7, "小李", "", "晚上好");
		MessageApi.syncGroupMsgs();
		assertEquals(List.of("晚上好", "大家好"), ((List<GroupChatMessage>) GroupChatMessage.loadRecent()).stream()
				.map(GroupChatMessage::getContent).collect(Collectors.toList()));
	}

	@Test
	public void robotChatShowsTheAnswerToWhatIsSaidAndKeepsBoth() throws Exception {
		twoNeighbours();
		logIn("13900000001", "secret");
		MachineChatActivity chat = open(MachineChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), MachineChatActivity.class));

		type(chat, "今天天气怎么样");
		waitFor(() -> shownTexts(chat).size() == 2);
		assertEquals("今天天气怎么样", shownTexts(chat).get(0));
		String answer = shownTexts(chat).get(1);
		assertTrue(answer, answer.contains("今天天气怎么样"));
		// Both sides are stored in BootMessageTable, and the robot chat row in MessageStore holds
		// the answer.
		assertEquals(Set.of(answer, "今天天气怎么样"),
				BootMessageTable.listRecent().stream().map(m -> ((BootMessageTable) m).getContent()).collect(Collectors.toSet()));
		assertEquals(answer, MessageStore.listByType(MessageStore.TYPE_ROBOT_CHAT).stream().map(m -> ((MessageStore) m).getContent()).findFirst().get());

		type(chat, "   ");
		// Blank input sends nothing, so the robot path is still called once.
		assertEquals(1, server.calls.stream().filter("msg/getRobotMsg"::equals).count());
		failsWithTheServerGone(chat);
	}

	private static AlertDialog longPress(View view) {
		// The context menu shows as an AlertDialog and is taken as the latest dialog.
		view.showContextMenu();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void systemMessagesCopyDeleteAndOpenLinksCustomOnesShowTheirHtmlAndTypedOnesListByType() throws Exception {
		twoNeighbours();
		for (String text : new String[] {"<p>欢迎入住</p>", "<a href=\"http://n.example/rules\">小区公约</a>"}) {
			int id = ++server.lastId;
			server.sysMsgs.put(id, new JSONObject().put("id", id).put("title", "系统").put("content", text).put("createdTime", StubServer.now()));
		}
		server.addCustomMsg(me, wang, 3, new JSONObject().put("title", "停水通知").put("shortContent", "明天停水")
				.put("picUrl", "").put("content", "<b>明天停水</b>"));
		// Read right after addCustomMsg, as the id of the notice just added.
		int notice = server.lastId;
		merchantOffer();
		logIn("13900000001", "secret");
		MessageApi.syncAllMsgs();

		ListSystemMessageActivity system = open(ListSystemMessageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ListSystemMessageActivity.class));
		waitFor(() -> system.messageAdapter != null);
		ListView list = system.messageListView;
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		WebView first = (WebView) list.getChildAt(0).findViewById(R.id.webView_content);
		assertEquals("<p>欢迎入住</p>", shadowOf(first).getLastLoadDataWithBaseURL().data);
		// Item 0 copies the message's raw html to the clipboard.
		shadowOf(longPress(list.getChildAt(0).findViewById(R.id.content_container))).clickOnItem(0);
		ClipboardManager clipboard = (ClipboardManager) system.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("<p>欢迎入住</p>", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		WebView link = (WebView) list.getChildAt(1).findViewById(R.id.webView_content);
		// Handing the link to the WebViewClient makes the screen open WebViewActivity with that
		// url.
		shadowOf(link).getWebViewClient().shouldOverrideUrlLoading(link, "http://n.example/rules");
		Intent page = shadowOf(system).getNextStartedActivity();
		assertOpens(WebViewActivity.class, page);
		assertEquals("http://n.example/rules", page.getStringExtra("url"));

		// Item 1 deletes the first message locally; the remaining one is then deleted through
		// MessageApi.
		shadowOf(longPress(list.getChildAt(0).findViewById(R.id.content_container))).clickOnItem(1);
		assertEquals(1, system.messageAdapter.getCount());
		assertEquals(1, SystemMessageTable.listRecent().size());
		MessageApi.deleteSysMsg(((SystemMessageTable) SystemMessageTable.listRecent().get(0)).getId());
		assertEquals(0, SystemMessageTable.listRecent().size());

		ListCustomNormalMsgActivity custom = open(ListCustomNormalMsgActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ListCustomNormalMsgActivity.class).putExtra("msgId", notice));
		WebView html = (WebView) custom.findViewById(R.id.webView_content);
		waitFor(() -> shadowOf(html).getLastLoadDataWithBaseURL() != null);
		assertEquals("<b>明天停水</b>", shadowOf(html).getLastLoadDataWithBaseURL().data);

		// A list of one message type, where the merchant offer is listed.
		ListSpecificMsgActivity offers = open(ListSpecificMsgActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ListSpecificMsgActivity.class)
						.putExtra("msgType", MessageStore.TYPE_MERCHANT_DISCOUNT).putExtra("title", "商家优惠"));
		waitFor(() -> offers.msgAdapter != null);
		assertEquals(1, offers.msgAdapter.getCount());
		shadowOf(offers.msgListView).populateItems();
		assertEquals("周末八折", ((TextView) offers.msgListView.getChildAt(0).findViewById(R.id.msg_content)).getText().toString());
		// Clicking the offer opens merchant 5's messages.
		shadowOf(offers.msgListView).performItemClick(0);
		Intent merchant = shadowOf(offers).getNextStartedActivity();
		assertOpens(ListMerchantMsgActivity.class, merchant);
		assertEquals(5, merchant.getIntExtra("merchantId", 0));
		// The first menu item deletes the offer from the list and from MessageStore.
		offers.msgListView.showContextMenuForChild(offers.msgListView.getChildAt(0));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertEquals(0, offers.msgAdapter.getCount());
		assertEquals(0, MessageStore.listByType(MessageStore.TYPE_MERCHANT).size());
	}

	private static void push(String action, String type, JSONObject payload) {
		// setPackage limits the broadcast to the app's own receivers.
		Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		intent.putExtra(PushConstants.EXTRA_TITLE, "左邻右舍");
		intent.putExtra(PushConstants.EXTRA_MESSAGE_TYPE, type);
		// The payload travels as a JSON string; a null type leaves that extra null.
		intent.putExtra(PushConstants.EXTRA_PAYLOAD, payload.toString());
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
	}

	@Test
	public void aPushedMessageIsFlaggedRefreshesTheOpenTabWithANotificationAndOpeningItGoesHome() throws Exception {
		twoNeighbours();
		logIn("13900000001", "secret");
		ActivityController<MainMessageActivity> controller = messagesTab();
		MainMessageActivity tab = controller.get();
		waitFor(() -> tab.messageAdapter != null);
		NotificationManager notifications = (NotificationManager) tab.getSystemService(Context.NOTIFICATION_SERVICE);

		// The open tab takes the message in at once, and so drops its notification.
		JSONObject msg = peerMsg(wang, me, "在吗");
		push(PushConstants.ACTION_CUSTOM_MESSAGE, Constants.newPeerMsgFlag,
				new JSONObject().put("id", msg.getInt("id")).put("fromUserId", wang).put("fromUserName", "老王"));
		waitFor(() -> rowCount(tab, "老王") == 1);
		// The flag for new messages is set even though the open tab shows the message.
		assertTrue(PreferenceUtils.getBoolean(Constants.newMsgFlag, false));
		assertEquals(0, shadowOf(notifications).size());

		// Once paused the tab no longer takes pushes in, so a notification is posted; idling the
		// main looper lets the broadcast be handled.
		controller.pause();
		push(PushConstants.ACTION_CUSTOM_MESSAGE, Constants.newPeerMsgFlag,
				new JSONObject().put("id", peerMsg(wang, me, "人呢").getInt("id")).put("fromUserId", wang).put("fromUserName", "老王"));
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf(notifications).getNotification(Constants.notificationId);
		assertEquals("老王 发来新消息", shadowOf(shown).getContentText().toString());
		// Tapping the notification opens the home page.
		assertOpens(HomePageActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
		assertOnChannels(tab);
		// A system push reuses the same notification id, replacing the text shown.
		push(PushConstants.ACTION_CUSTOM_MESSAGE, Constants.newSystemMsgFlag,
				new JSONObject().put("title", "停电通知").put("content", "明早停电").put("url", ""));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("明早停电", shadowOf(shadowOf(notifications).getNotification(Constants.notificationId)).getContentText().toString());
		assertOnChannels(tab);

		push(PushConstants.ACTION_NOTIFICATION_OPENED, null, new JSONObject().put("id", msg.getInt("id")));
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertOpens(HomePageActivity.class, home);
		// Started from the application rather than an activity, so the intent needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
