/*
 * Exercises the app's people screens under Robolectric against the server fixture inherited from
 * BackendTest. Each test writes users, friendships, blacklists or files straight into server
 * state, logs in, and opens an activity. It then checks both the views that activity renders and
 * the calls and records the server kept. Screens load asynchronously, so every check on list
 * contents or toasts first goes through waitFor on a child count or a toast text. Rows are
 * compared as lists of visible strings produced by texts.
 */
package com.torterel.neighbour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torterel.neighbour.BackendTest;
import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.MessageApi;
import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.message.FriendRequestMessage;
import com.torterel.neighbour.view.ItemContainerView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** People: profiles, friend requests, the friends tab, user search and the blacklist. */
@Config(qualifiers = "h1000dp") // room for every row of the lists
public class PeopleJobsTest extends BackendTest {

	/** Registers an account (password "secret") living in zone 7, "阳光小区", under the nick. */
	private int user(String phone, String nick) throws Exception {
		// The zone is put again on every call under the same key, so it exists before the user is
		// pointed at it, whichever account a test registers first; every user therefore shows the
		// same zone name in list rows.
		server.zones.put(7, new JSONObject().put("id", 7).put("name", "阳光小区").put("baiduX", 39.9).put("baiduY", 116.4));
		int id = register(phone, "secret");
		// Nick and zone are written into the server's record after registration, so the app sees
		// them only when it fetches the user.
		server.users.get(id).put("nick", nick).put("zoneId", 7);
		return id;
	}

	/**
	 * Friendship is stored per user, so both directions are added; a screen reading either side
	 * sees the link.
	 */
	private void befriend(int a, int b) {
		server.peoplePaths.friendsOf(a).add(b);
		server.peoplePaths.friendsOf(b).add(a);
	}

	/**
	 * The screen is addressed by class name inside the app package, and the target user travels in
	 * the "userId" extra that these screens read.
	 */
	private static Intent withUser(Class<?> screen, int userId) {
		return new Intent().setClassName("com.torterel.neighbour", screen.getName()).putExtra("userId", userId);
	}

	/** The texts shown under the view, in layout order. */
	private static List<String> texts(View view) {
		List<String> all = new ArrayList<>();
		// Only visible TextViews count, so a hidden section letter drops out of a row. Buttons are
		// TextViews too, which is why blacklist rows contribute their cancel label.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
			all.add(((TextView) view).getText().toString());
		// Children are walked depth-first in index order, which yields layout order.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return all;
	}

	/** The list's rows (header included) once it shows count of them. */
	private static List<View> rows(ListView list, int count) throws InterruptedException {
		// Waits until the adapter is set and exactly count children exist. The tall h1000dp
		// qualifier keeps every row laid out, so the child count equals the row count rather than
		// a scrolled window.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == count);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < count; i++)
			rows.add(list.getChildAt(i));
		return rows;
	}

	/**
	 * The id must exist in the activity's layout; findViewById returning null would throw here.
	 */
	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private UserProfileActivity profile(int userId) throws InterruptedException {
		UserProfileActivity profile = open(UserProfileActivity.class, withUser(UserProfileActivity.class, userId));
		// Five items is the loaded state of the profile; the item at index 4 is the one that opens
		// the album.
		waitFor(() -> profile.profileItems.getChildCount() == 5);
		return profile;
	}

	@Test
	public void aProfileShowsTheUserAndItsButtonsFollowTheRelation() throws Exception {
		int me = user("13900000001", "王五");
		int other = user("13900000002", "张三");
		server.users.get(other).put("otherInfo",
				new JSONObject().put("sex", "男").put("age", "30").put("hobby", "爬山").put("signature", "你好").toString());
		logIn("13900000001", "secret");

		// No relation exists yet, so only the friend-request button should be visible.
		UserProfileActivity stranger = profile(other);
		assertEquals("张三", ((TextView) stranger.findViewById(R.id.user_name)).getText().toString());
		// Sex and age come from the otherInfo JSON, which is stored as a string inside the user
		// record, joined by three spaces with a suffix after the age.
		assertEquals("男   30岁", ((TextView) stranger.findViewById(R.id.user_sex_age)).getText().toString());
		List<String> rows = texts(stranger.profileItems);
		assertTrue(rows.toString(), rows.containsAll(List.of("小区", "阳光小区", "个性签名", "你好", "爱好", "爬山", "个人相册")));
		assertTrue(shown(stranger, R.id.send_friend_request));
		assertFalse(shown(stranger, R.id.send_msg) || shown(stranger, R.id.to_edit));
		// containsAll checks that the three loads happened without fixing their order.
		assertTrue(server.calls.containsAll(List.of("user/relation", "user/get", "post/getUserPosts")));
		stranger.findViewById(R.id.send_friend_request).performClick();
		Intent request = next(stranger);
		assertOpens(FriendRequestActivity.class, request);
		assertEquals(other, request.getIntExtra("userId", 0));
		stranger.profileItems.getChildAt(4).performClick();
		Intent album = next(stranger);
		assertOpens(UserAlbumActivity.class, album);
		assertEquals(other, album.getIntExtra("userId", 0));
		stranger.findViewById(R.id.goods_list).performClick();
		Intent goods = next(stranger);
		assertOpens(ListGoodsActivity.class, goods);
		assertEquals(other, goods.getIntExtra("userId", 0));

		// The same screen is reopened after each change to server state, so every profile() call
		// fetches the relation afresh.
		befriend(me, other);
		UserProfileActivity friend = profile(other);
		assertTrue(shown(friend, R.id.send_msg));
		assertFalse(shown(friend, R.id.send_friend_request));
		friend.findViewById(R.id.send_msg).performClick();
		Intent chat = next(friend);
		assertOpens(SendMessageActivity.class, chat);
		// The chat screen takes the peer in "fromUserId", not "userId".
		assertEquals(other, chat.getIntExtra("fromUserId", 0));

		// The viewed user blacklisting the viewer hides both the message and request buttons, even
		// though the two are still friends.
		server.peoplePaths.blacklistOf(other).add(me);
		UserProfileActivity blocked = profile(other);
		assertFalse(shown(blocked, R.id.send_msg) || shown(blocked, R.id.send_friend_request));

		UserProfileActivity own = profile(me);
		assertTrue(shown(own, R.id.to_edit));
		assertFalse(shown(own, R.id.send_msg) || shown(own, R.id.send_friend_request));
		own.findViewById(R.id.to_edit).performClick();
		assertOpens(EditProfileActivity.class, next(own));
	}

	@Test
	public void aFriendRequestIsKeptAndReachesTheOtherUser() throws Exception {
		int me = user("13900000011", "王五");
		int other = user("13900000012", "张三");
		logIn("13900000011", "secret");

		FriendRequestActivity screen = open(FriendRequestActivity.class, withUser(FriendRequestActivity.class, other));
		((EditText) screen.findViewById(R.id.post_content)).setText("我是你邻居");
		screen.findViewById(R.id.post_pub).performClick();
		// The screen finishes only once the request succeeds, so the toast and the stored record
		// are checked afterwards.
		waitFor(screen::isFinishing);
		assertEquals("好友请求已发送", ShadowToast.getTextOfLatestToast());
		// Reading the first stored request is valid because this test sends only one.
		JSONObject kept = server.friendRequests.values().iterator().next();
		assertEquals(me, kept.getInt("userId"));
		assertEquals(other, kept.getInt("targetUserId"));
		assertEquals("我是你邻居", kept.getString("comment"));

		// Logging in as the target and syncing pulls the pending request into local messages,
		// which is what the request list shows.
		logIn("13900000012", "secret");
		MessageApi.syncAll();
		ListFriendRequestActivity requests = open(ListFriendRequestActivity.class, null);
		View row = rows(requests.listView, 1).get(0);
		// subList(0, 2) ignores the trailing texts, such as button labels.
		assertEquals(List.of("王五", "我是你邻居"), texts(row).subList(0, 2));
	}

	@Test
	public void acceptingARequestMakesFriendsAndTellsTheSenderIgnoringOnlyDropsIt() throws Exception {
		int asker = user("13900000021", "王五");
		int other = user("13900000022", "李四");
		int me = user("13900000023", "张三");
		// Requests are sent through the API in order; the first row is expected to hold the first
		// sender.
		UserApi.sendFriendRequest(asker, me, "你好");
		UserApi.sendFriendRequest(other, me, "加我");
		logIn("13900000023", "secret");
		MessageApi.syncAll();

		ListFriendRequestActivity requests = open(ListFriendRequestActivity.class, null);
		rows(requests.listView, 2).get(0).findViewById(R.id.accept).performClick();
		waitFor(() -> "接受好友成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(List.of("李四", "加我"), texts(rows(requests.listView, 1).get(0)).subList(0, 2));
		assertTrue(server.peoplePaths.friendsOf(me).contains(asker) && server.peoplePaths.friendsOf(asker).contains(me));
		// Accepting posts a custom message of type 2 to the sender, whose content JSON carries the
		// accepter's id.
		JSONObject told = server.customMsgs.values().iterator().next();
		assertEquals(asker, told.getInt("toUserId"));
		assertEquals(2, told.getInt("type"));
		assertEquals(me, new JSONObject(told.getString("content")).getInt("userId"));

		requests.listView.getChildAt(0).findViewById(R.id.ignore).performClick();
		waitFor(() -> requests.listView.getChildCount() == 0);
		// Ignoring empties the local request store, while the server still holds one request and
		// no friendship with the second sender is created.
		assertTrue(FriendRequestMessage.loadAll().isEmpty());
		assertEquals(1, server.friendRequests.size());
		assertFalse(server.peoplePaths.friendsOf(me).contains(other));
	}

	@Test
	public void theFriendsTabGroupsByPinyinWithASideIndexAndOpensItsEntries() throws Exception {
		int me = user("13900000031", "王五");
		for (String[] friend : new String[][] {{"13900000032", "张三"}, {"13900000033", "李四"},
				{"13900000034", "Anna"}, {"13900000035", "刘备"}})
			befriend(me, user(friend[0], friend[1]));
		logIn("13900000031", "secret");

		ListFriendActivity tab = open(ListFriendActivity.class, null);
		// Five rows are the header at index 0 plus the four friends.
		List<View> rows = rows(tab.listView, 5);
		// Rows sort by pinyin initial. The two L friends share one letter, so the second row's
		// letter is hidden and texts omits it.
		assertEquals(List.of("A", "Anna", "阳光小区"), texts(rows.get(1)));
		assertEquals(List.of("L", "李四", "阳光小区"), texts(rows.get(2)));
		assertEquals(List.of("刘备", "阳光小区"), texts(rows.get(3)));
		assertEquals(List.of("Z", "张三", "阳光小区"), texts(rows.get(4)));

		// 'Z' is the 27th of the index's 28 slices.
		View sideBar = tab.sideBar;
		// Slice k covers k/28 to (k+1)/28 of the height, so 26.5/28 hits the middle of the 27th
		// slice; for example, a height of 560 gives y = 530.
		float y = sideBar.getHeight() * 26.5f / 28;
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("Z", ((TextView) tab.findViewById(R.id.position_text)).getText().toString());
		// Touching the index scrolls the list to the first row under that letter, which is
		// position 4 here.
		assertEquals(4, tab.listView.getSelectedItemPosition());

		tab.findViewById(R.id.to_around_user).performClick();
		assertOpens(ListAroundUserActivity.class, next(tab));
		tab.findViewById(R.id.to_add_user).performClick();
		assertOpens(SearchUserActivity.class, next(tab));
		tab.listView.performItemClick(rows.get(4), 4, 4);
		Intent profile = next(tab);
		assertOpens(UserProfileActivity.class, profile);
		// The extra is resolved back to a nick to prove the clicked row's user was passed on.
		assertEquals("张三", server.users.get(profile.getIntExtra("userId", 0)).getString("nick"));
	}

	@Test
	public void aLongPressBlacklistsAFriendAndRefreshShowsNewFriends() throws Exception {
		int me = user("13900000041", "王五");
		int zhang = user("13900000042", "张三");
		befriend(me, zhang);
		befriend(me, user("13900000043", "李四"));
		logIn("13900000041", "secret");

		ListFriendActivity tab = open(ListFriendActivity.class, null);
		// Row 2 is the Z friend. Item 0 of the long-press dialog is the blacklist action.
		rows(tab.listView, 3).get(2).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> "加入黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
		// The blacklisted friend leaves the list, so two rows remain and the L friend moves to
		// index 1.
		assertEquals(List.of("L", "李四", "阳光小区"), texts(rows(tab.listView, 2).get(1)));
		assertEquals(List.of(zhang), new ArrayList<>(server.peoplePaths.blacklistOf(me)));

		befriend(me, user("13900000044", "Anna"));
		// The right button refetches friends, and the new Latin-named friend sorts first under A.
		tab.rightButton.performClick();
		assertEquals("Anna", texts(rows(tab.listView, 3).get(1)).get(1));
	}

	/** A stand-in contacts book holding one contact, 5, whose phone is 13912345678. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Every query gets one single-column row: a phone number for the phone table, and an _id
		 * otherwise. The app's lookup from picked contact to phone therefore succeeds whatever
		 * selection it passes.
		 */
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
			MatrixCursor cursor = new MatrixCursor(new String[] {phones ? ContactsContract.CommonDataKinds.Phone.NUMBER : "_id"});
			cursor.addRow(new Object[] {phones ? "13912345678" : "5"});
			return cursor;
		}

		/**
		 * The write and type methods do nothing, since the flow only reads contacts.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	@Test
	public void recommendingTheAppTextsAPickedContact() throws Exception {
		user("13900000051", "王五");
		logIn("13900000051", "secret");
		// Registering under the contacts authority routes the app's resolver queries to this
		// provider.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());

		ListFriendActivity tab = open(ListFriendActivity.class, null);
		tab.findViewById(R.id.recommend_user).performClick();
		Intent pick = next(tab);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The returned contact URI ends in 5, the same _id the provider reports.
		shadowOf(tab).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5")));
		Intent sms = next(tab);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13912345678", sms.getDataString());
		// The SMS body ends with the logged-in user's own phone number.
		assertTrue(sms.getStringExtra("sms_body").endsWith("记得安装后加我的帐号为好友：13900000051"));
	}

	/**
	 * Returns right after the click without waiting; callers wait through next() or on a toast.
	 */
	private SearchUserActivity search(String keyword) {
		SearchUserActivity screen = open(SearchUserActivity.class, null);
		((EditText) screen.findViewById(R.id.post_keyword)).setText(keyword);
		screen.findViewById(R.id.post_search).performClick();
		return screen;
	}

	@Test
	public void findingAUserByPhoneOpensTheProfile() throws Exception {
		user("13900000061", "王五");
		int found = user("13900000062", "张三");
		logIn("13900000061", "secret");

		Intent profile = next(search("13900000062"));
		assertOpens(UserProfileActivity.class, profile);
		assertEquals(found, profile.getIntExtra("userId", 0));
		// A phone-number keyword makes the search use getByPhone.
		assertTrue(server.calls.contains("user/getByPhone"));
	}

	@Test
	public void searchTriesEmailOrNickByTheKeywordsShapeAndTellsNoMatchOrNoKeyword() throws Exception {
		user("13900000071", "王五");
		int found = user("13900000072", "张三");
		server.users.get(found).put("email", "zhang@example.com");
		logIn("13900000071", "secret");

		assertEquals(found, next(search("zhang@example.com")).getIntExtra("userId", 0));
		assertEquals(found, next(search("张三")).getIntExtra("userId", 0));
		// The last two calls show the choice: a keyword with an email shape goes to getByEmail,
		// and a plain name goes to getByNick.
		assertEquals(List.of("user/getByEmail", "user/getByNick"), server.calls.subList(server.calls.size() - 2, server.calls.size()));

		SearchUserActivity none = search("赵六");
		waitFor(() -> "此用户不存在，请重新查找！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(none).getNextStartedActivity());
		// The call count is recorded so the blank search can be shown to reach the server not at
		// all.
		int calls = server.calls.size();
		SearchUserActivity empty = search("  ");
		waitFor(() -> "用户名/手机号码不能为空！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(empty).getNextStartedActivity());
		// A keyword of spaces only counts as empty: a toast is shown, and no call or navigation
		// follows.
		assertEquals(calls, server.calls.size());
	}

	@Test
	public void theBlacklistListsBlockedUsersOnceAndCancelsABlock() throws Exception {
		int me = user("13900000081", "王五");
		int zhang = user("13900000082", "张三");
		int li = user("13900000083", "李四");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 4×4 PNG is used so the app can decode it into a drawable.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		server.files.put("head/" + zhang + ".png", png.toByteArray());
		server.users.get(zhang).put("headPicUrl", "head/" + zhang + ".png");
		// The block entries are added in the reverse of the order the rows display, so the row
		// assertion checks the screen's ordering, not insertion order.
		server.peoplePaths.blacklistOf(me).add(li);
		server.peoplePaths.blacklistOf(me).add(zhang);
		logIn("13900000081", "secret");

		MyBlacklistActivity screen = open(MyBlacklistActivity.class, null);
		waitFor(() -> screen.blacklistContainer.getChildCount() == 2);
		assertEquals(List.of("张三", "阳光小区", "取消", "李四", "阳光小区", "取消"), texts(screen.blacklistContainer));
		// The list is fetched exactly once, which is the "once" in the test name.
		assertEquals(1, server.calls.stream().filter("blacklist/getBlacklistUsers"::equals).count());

		View zhangRow = screen.blacklistContainer.getChildAt(0);
		waitFor(() -> ((ImageView) zhangRow.findViewById(R.id.post_image)).getDrawable() != null);
		// 李四 has no head picture: the server's default one shows.
		waitFor(() -> ((ImageView) screen.blacklistContainer.getChildAt(1).findViewById(R.id.post_image)).getDrawable() != null);
		zhangRow.performClick();
		Intent profile = next(screen);
		assertOpens(UserProfileActivity.class, profile);
		assertEquals(zhang, profile.getIntExtra("userId", 0));
		// Cancelling hides the row (GONE) instead of removing it, so zhangRow stays a child of the
		// container.
		zhangRow.findViewById(R.id.cancel).performClick();
		waitFor(() -> "取消黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, zhangRow.getVisibility());
		assertEquals(List.of(li), new ArrayList<>(server.peoplePaths.blacklistOf(me)));
	}

	@Test
	public void refusedRequestsAreToldAndChangeNothing() throws Exception {
		int me = user("13900000091", "王五");
		int li = user("13900000092", "李四");
		server.peoplePaths.blacklistOf(me).add(li);
		logIn("13900000091", "secret");

		// No user was registered with id 999, so sending fails, the screen stays open and nothing
		// is stored.
		FriendRequestActivity nobody = open(FriendRequestActivity.class, withUser(FriendRequestActivity.class, 999));
		nobody.findViewById(R.id.post_pub).performClick();
		waitFor(() -> "好友请求发送失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(nobody.isFinishing());
		assertTrue(server.friendRequests.isEmpty());

		MyBlacklistActivity screen = open(MyBlacklistActivity.class, null);
		waitFor(() -> screen.blacklistContainer.getChildCount() == 1);
		// Emptying the server's blacklist before the click makes the cancel call fail, so the row
		// must stay visible.
		server.peoplePaths.blacklistOf(me).clear();
		screen.blacklistContainer.getChildAt(0).findViewById(R.id.cancel).performClick();
		waitFor(() -> "取消黑名单失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, screen.blacklistContainer.getChildAt(0).getVisibility());
	}
}
