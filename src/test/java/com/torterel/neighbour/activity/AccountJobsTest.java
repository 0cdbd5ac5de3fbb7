/*
 * Robolectric tests of the home tab host, the update check and install, and the account tab's
 * screens, each run against the stub server with a newly registered account that logInWithZone
 * places in zone 7. Tests seed the server's maps directly, then drive the real screens and check
 * both what the UI shows and what the server stored. Exceptions thrown on any thread are collected
 * by the handler set before each test and fail it afterwards. PushRecorder replaces the push class
 * only in the test whose Config names it.
 */
package com.torterel.neighbour.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import backend.StubServer;

import cn.sharesdk.onekeyshare.ShareAllGird;

import com.torterel.neighbour.BackendTest;
import com.torterel.neighbour.Constants;
import com.torterel.neighbour.R;
import com.torterel.neighbour.UpdateService;
import com.torterel.neighbour.WXEntryActivity;
import com.torterel.neighbour.api.PushConstants;
import com.torterel.neighbour.api2.MessageApi;
import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.dlg.SelectPhotoDlg;
import com.torterel.neighbour.image.ApkStorage;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.PreferenceUtils;
import com.torterel.neighbour.message.MerchantMessageTable;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.share.AuthPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The home, the update, the account tab and what it opens. */
public class AccountJobsTest extends BackendTest {

	/** Keeps what the app hands the push stand-in, which itself keeps nothing. */
	@Implements(PushConstants.class)
	public static class PushRecorder {
		/**
		 * Static so the static shadow method can reach it; it outlives a test, which is why the
		 * push test clears it before opening the home.
		 */
		static List<Object> registered = new ArrayList<>();

		@Implementation
		protected static void setAliasAndTags(Context context, String alias, Set<String> tags) {
			// One registration appends exactly two entries, alias first and then tags, the order
			// the home test compares against.
			registered.add(alias);
			registered.add(tags);
		}
	}

	/** What background work threw: on a device each would end the app. */
	private final List<Throwable> crashes = new ArrayList<>();

	@Before
	public void catchCrashes() {
		// With this handler, an exception on a background thread is recorded here instead of being
		// lost, and noCrashes reports it.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
	}

	@After
	public void noCrashes() {
		Thread.setDefaultUncaughtExceptionHandler(null);
		// Comparing against an empty list makes a failure print every collected throwable.
		assertEquals(List.of(), crashes);
	}

	/**
	 * The zone and the user's zoneId and cityId are set on the server before logIn, so the login
	 * already sees zone 7 and city 1; the password is always secret.
	 */
	private int logInWithZone(String phone) throws Exception {
		int id = register(phone, "secret");
		server.zones.put(7, new JSONObject().put("id", 7).put("cityId", 1).put("name", "阳光小区").put("address", "一路1号")
				.put("userCount", 1).put("baiduX", 39.9).put("baiduY", 116.4).put("pic", "").put("geoHash", "wx4g"));
		server.users.get(id).put("zoneId", 7).put("cityId", 1);
		logIn(phone, "secret");
		return id;
	}

	/** A screen started inside the home, as its tab host starts it. */
	private static Activity inHome(HomePageActivity home, Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent);
		// The parent must be set on the unbuilt activity, before setup runs onCreate, so the
		// screen sees the home as its parent while it is created.
		shadowOf(screen.get()).setParent(home);
		return screen.setup().get();
	}

	/** Waits until the background tasks started so far have run: they run one at a time, in order. */
	private static void backgroundDone() throws InterruptedException {
		// onPostExecute is posted to the main looper, which waitFor pumps, so the flag flips only
		// after the earlier tasks have run; it is an array so the anonymous class can write to it.
		boolean[] done = {false};
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... none) {
				return null;
			}

			@Override
			protected void onPostExecute(Void none) {
				done[0] = true;
			}
		}.execute();
		waitFor(() -> done[0]);
	}

	private static int iconOf(View tab) {
		// The icon is compared by the resource id its drawable was created from, the kind of value
		// held in tabIconsOn and tabIconsOff.
		return shadowOf(((ImageView) tab.findViewById(R.id.img)).getDrawable()).getCreatedFromResId();
	}

	@Test
	@Config(shadows = PushRecorder.class, instrumentedPackages = "com.torterel.neighbour.api")
	public void homeShowsFiveTabsThatOpenTheirScreensSwitchesIconsShowsTheBadgeAndRegistersForPush() throws Exception {
		int me = logInWithZone("13900000001");
		int sys = ++server.lastId;
		server.sysMsgs.put(sys, new JSONObject().put("id", sys).put("title", "欢迎").put("content", "你好").put("createdTime", server.now()));
		PushRecorder.registered.clear();
		HomePageActivity home = open(HomePageActivity.class, null);
		// Opening the home registers for push with the user id as alias and one tag, zone_
		// followed by the zone id set by logInWithZone.
		assertEquals(List.of(String.valueOf(me), Set.of("zone_7")), PushRecorder.registered);
		View badge = home.messageTab.findViewById(R.id.tab_host_item_badge);
		// After the queued main-thread work has run the badge is still hidden; it only appears
		// once the messages tab's sync has finished, which is awaited below.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, badge.getVisibility());

		String[] tags = {"messages", "posts", "neighbours", "zonePage", "account"};
		Class<?>[] screens = {MainMessageActivity.class, ListPostActivity.class, ListFriendActivity.class,
				MyZonePageActivity.class, AccountActivity.class};
		TabHost tabs = home.tabHost;
		for (int i = 0; i < tags.length; i++) {
			// Each tab's content intent is built by inHome with the home as parent, so every tab
			// screen must be created without error.
			Intent content = shadowOf(shadowOf(tabs).getSpecByTag(tags[i])).getContentAsIntent();
			assertOpens(screens[i], content);
			assertNotNull(tags[i], inHome(home, content));
		}
		assertEquals(7, shadowOf(shadowOf(tabs).getSpecByTag("posts")).getContentAsIntent().getIntExtra("zoneId", 0));
		// The messages tab has synced the new message: the badge shows, and shows at once on a new home.
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		HomePageActivity again = open(HomePageActivity.class, null);
		waitFor(() -> again.messageTab.findViewById(R.id.tab_host_item_badge).getVisibility() == View.VISIBLE);

		// Robolectric's tab host keeps the tab views in itself; a device's keeps them in its tab widget.
		TabWidget widget = tabs.getTabWidget();
		// Children after the first are moved one at a time in order, so the widget's child j ends
		// up as tab j.
		while (tabs.getChildCount() > 1) {
			View tab = tabs.getChildAt(1);
			tabs.removeView(tab);
			widget.addView(tab);
		}
		assertEquals(R.drawable.xiaoxi_1, iconOf(widget.getChildAt(0)));
		// For every selected tab, from last to first, only that tab must show its on-icon and all
		// the others their off-icon.
		for (int i = tags.length - 1; i >= 0; i--) {
			tabs.setCurrentTab(i);
			for (int j = 0; j < tags.length; j++)
				assertEquals((i == j ? home.tabIconsOn : home.tabIconsOff)[j], iconOf(widget.getChildAt(j)));
		}
	}

	@Test
	public void aNewerVersionIsOfferedWithTheServersMessageDownloadedAndOfferedForInstallAndTheSameIsNot() throws Exception {
		logInWithZone("13900000002");
		HomePageActivity home = open(HomePageActivity.class, null);
		// The home starts UpdateService when it opens; Robolectric only records that start, so the
		// test builds and starts the service itself, with a new start id each time.
		Intent check = shadowOf(home).getNextStartedService();
		assertEquals(UpdateService.class.getName(), check.getComponent().getClassName());
		Robolectric.buildService(UpdateService.class, check).create().startCommand(0, 1);
		// With the server's starting version no newer version is found, so the check starts no
		// screen.
		backgroundDone();
		assertTrue(server.calls.contains("app/getVersion"));
		assertNull(shadowOf(home).getNextStartedActivity());
		// A server that fails to answer (the api gives null): no offer, and no crash.
		StubServer.Handler version = server.paths.get("app/getVersion");
		// The handler is swapped for one that throws and restored after the check, so later calls
		// in this test get normal answers.
		server.paths.put("app/getVersion", call -> {
			throw new IllegalStateException("server error");
		});
		Robolectric.buildService(UpdateService.class, check).create().startCommand(0, 2);
		backgroundDone();
		assertNull(shadowOf(home).getNextStartedActivity());
		server.paths.put("app/getVersion", version);

		// A higher server version makes the next check start AlertUpdateActivity, whose dialog
		// shows the server's message.
		server.version = 2;
		server.versionMsg = "新版本：修正了一些问题";
		Robolectric.buildService(UpdateService.class, check).create().startCommand(0, 3);
		Intent alert = next(home);
		assertOpens(AlertUpdateActivity.class, alert);
		open(AlertUpdateActivity.class, alert);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("新版本：修正了一些问题", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
		// An application window: a system alert (2003) is refused to apps on current Android.
		assertTrue(dialog.getWindow().getAttributes().type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW);

		shadowOf(Looper.getMainLooper()).idle();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click starts the download, which shows its progress.
		shadowOf(Looper.getMainLooper()).runOneTask();
		// At least one notification must be showing, and each must be on a channel the app
		// created; current Android drops a notification whose channel does not exist.
		assertOnChannels(home);
		Intent install = next(home);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Without the read-grant flag, an installer in another app could not open the content uri
		// it is handed.
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The installer reads the download through the uri it is handed.
		try (InputStream apk = home.getContentResolver().openInputStream(install.getData())) {
			assertArrayEquals(server.files.get("resource/app/neighbour.apk"), apk.readAllBytes());
		}
	}

	@Test
	public void accountRowsOpenTheirScreensAndLogOutClearsTheSessionAndGoesToLogin() throws Exception {
		int me = logInWithZone("13900000003");
		AccountActivity account = open(AccountActivity.class, null);
		// Expected screens in click order: every row of the top list, then the lower list, then
		// the system list, twelve in all.
		Class<?>[] screens = {UserProfileActivity.class, UserAlbumActivity.class, ListGoodsActivity.class, MyBlacklistActivity.class,
				FavourZoneListActivity.class, ListSubscribedMerchantActivity.class, ListGoodsActivity.class, ListShopActivity.class,
				ListShopActivity.class, SystemSettingActivity.class, AuthPage.class, WebViewActivity.class};
		List<Intent> opened = new ArrayList<>();
		for (int id : new int[] {R.id.account_list_top, R.id.account_list_down, R.id.account_list_system}) {
			ViewGroup rows = account.findViewById(id);
			for (int i = 0; i < rows.getChildCount(); i++) {
				rows.getChildAt(i).performClick();
				// Each click is followed by next, which consumes that click's intent, so opened
				// holds exactly one intent per row, in row order.
				opened.add(next(account));
			}
		}
		assertEquals(screens.length, opened.size());
		for (int i = 0; i < screens.length; i++) {
			assertOpens(screens[i], opened.get(i));
			assertNotNull(open(Class.forName(screens[i].getName()).asSubclass(Activity.class), opened.get(i)));
		}
		// The extras set apart the screens that appear twice: ListGoodsActivity at rows 2 and 6
		// and ListShopActivity at rows 7 and 8.
		assertEquals(me, opened.get(0).getIntExtra("userId", 0));
		assertEquals(me, opened.get(1).getIntExtra("userId", 0));
		assertTrue(opened.get(2).getBooleanExtra("listOwn", false));
		assertEquals(me, opened.get(6).getIntExtra("userId", 0));
		assertTrue(opened.get(6).getBooleanExtra("listFavourite", false));
		for (int i : new int[] {7, 8})
			assertTrue(opened.get(i).getBooleanExtra("listOwn", false));
		assertEquals("play", opened.get(7).getStringExtra("shopType"));
		assertEquals("life", opened.get(8).getStringExtra("shopType"));

		account.findViewById(R.id.account_change_pwd).performClick();
		assertOpens(ChangePwdActivity.class, next(account));

		account.findViewById(R.id.account_log_out).performClick();
		assertOpens(LoginActivity.class, next(account));
		assertTrue(account.isFinishing());
		assertEquals(0, CommonUtils.getUserSession().getUserId());
		// Log-out must reset both copies of the user id to 0: the in-memory session and the stored
		// preference.
		assertEquals(0, PreferenceUtils.getInt("id", -1));
		// A later start of the app goes to the login screen.
		PreferenceUtils.putBoolean("isFirstBoot", false);
		assertOpens(LoginActivity.class, next(open(BootActivity.class, null)));
	}

	private static TextView value(Activity screen, int row) {
		return ((ViewGroup) screen.findViewById(R.id.info_listview)).getChildAt(row).findViewById(R.id.profile_item_value);
	}

	/** Taps a row of the profile editor, lets the editor it opens answer, and hands the answer back. */
	private static void edit(EditProfileActivity profile, int row, Consumer<Activity> answer) throws Exception {
		((ViewGroup) profile.findViewById(R.id.info_listview)).getChildAt(row).performClick();
		// The row tap must start an editor for a result with REQUEST_EDIT_ITEM; the editor is
		// built from that intent and its result is delivered back to the profile.
		ShadowActivity.IntentForResult opened = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(EditProfileActivity.REQUEST_EDIT_ITEM, opened.requestCode);
		Activity editor = open(Class.forName(opened.intent.getComponent().getClassName()).asSubclass(Activity.class), opened.intent);
		answer.accept(editor);
		// The answer has to finish the editor, or no result would be returned.
		assertTrue(editor.isFinishing());
		shadowOf(profile).receiveResult(opened.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	private static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.top_nav_title)).getText().toString();
	}

	private static void type(Activity editor, String text) {
		EditText field = editor.findViewById(R.id.profile_item_content);
		field.setText(text);
		editor.findViewById(R.id.profile_item_modify_button).performClick();
	}

	@Test
	public void profileEditsOfTextRowsAndGenderAreSavedAndShownAfterAReload() throws Exception {
		int me = logInWithZone("13900000004");
		EditProfileActivity profile = open(EditProfileActivity.class, null);
		assertEquals("13900000004", value(profile, 5).getText().toString());
		// rows: name, picture, gender, age, zone, phone, hobby, signature
		edit(profile, 2, options -> {
			assertEquals("性别", title(options));
			ListView list = options.findViewById(R.id.option_list);
			// populateItems makes the list create its row views, which getChildAt and
			// performItemClick need.
			shadowOf(list).populateItems();
			assertEquals("男", ((TextView) list.getChildAt(0)).getText().toString());
			shadowOf(list).performItemClick(0);
		});
		edit(profile, 3, age -> {
			assertEquals("年龄", title(age));
			type(age, "30");
		});
		edit(profile, 6, hobby -> type(hobby, "下棋"));
		edit(profile, 7, signature -> type(signature, "远亲不如近邻"));
		assertEquals("男", value(profile, 2).getText().toString());
		assertEquals("30", value(profile, 3).getText().toString());

		profile.findViewById(R.id.edit_profile_button).performClick();
		waitFor(profile::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// Age, hobby, gender and signature are stored together as a JSON string in the user's
		// otherInfo field, while the phone stays a field of its own.
		JSONObject others = new JSONObject(server.users.get(me).getString("otherInfo"));
		assertEquals("30", others.getString("age"));
		assertEquals("下棋", others.getString("hobby"));
		assertEquals("男", others.getString("sex"));
		assertEquals("远亲不如近邻", others.getString("signature"));
		assertEquals("13900000004", server.users.get(me).getString("phone"));

		// The profile, loaded again from the server, and the editor opened again show the new values.
		UserProfileActivity shown = open(UserProfileActivity.class, new Intent().putExtra("userId", me));
		waitFor(() -> ((ViewGroup) shown.findViewById(R.id.info_listview)).getChildCount() > 0);
		assertEquals("男   30岁", ((TextView) shown.findViewById(R.id.user_sex_age)).getText().toString());
		assertEquals("远亲不如近邻", value(shown, 2).getText().toString());
		assertEquals("下棋", value(shown, 3).getText().toString());
		EditProfileActivity again = open(EditProfileActivity.class, null);
		assertEquals("男", value(again, 2).getText().toString());
		assertEquals("下棋", value(again, 6).getText().toString());
	}

	private static void changePwd(ChangePwdActivity screen, String old, String pwd, String again) {
		((EditText) screen.findViewById(R.id.origin_pwd)).setText(old);
		((EditText) screen.findViewById(R.id.new_pwd)).setText(pwd);
		((EditText) screen.findViewById(R.id.new_pwd1)).setText(again);
		screen.findViewById(R.id.chaneg_pwd_button).performClick();
	}

	@Test
	public void theNewPasswordLogsInAndTheOldNoLongerAndAWrongOldOneIsRefused() throws Exception {
		int me = logInWithZone("13900000005");
		ChangePwdActivity screen = open(ChangePwdActivity.class, null);
		// Mismatched new and confirm fields are rejected by the screen itself: a toast is shown
		// and no changePwd call reaches the server.
		changePwd(screen, "secret", "abc123", "abc124");
		assertEquals("新的密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
		assertFalse(server.calls.contains("user/changePwd"));

		changePwd(screen, "wrong", "abc123", "abc123");
		// A wrong old password does reach the server and is refused there: a second toast arrives,
		// the screen stays open and the stored password is unchanged.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertFalse(screen.isFinishing());
		assertEquals("secret", server.users.get(me).getString("password"));

		changePwd(screen, "secret", "abc123", "abc123");
		waitFor(screen::isFinishing);
		assertEquals("密码更改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("abc123", server.users.get(me).getString("password"));
		UserInfo old = new UserInfo();
		old.setPhone("13900000005");
		old.setPassword("secret");
		assertFalse(UserApi.login(old));
		logIn("13900000005", "abc123");

		// No answer from the server (the api gives null) is a failure too.
		server.stop();
		ChangePwdActivity offline = open(ChangePwdActivity.class, null);
		changePwd(offline, "abc123", "xyz789", "xyz789");
		waitFor(() -> ShadowToast.shownToastCount() == 4);
		assertFalse(offline.isFinishing());
	}

	/** Picks a photo as the add-photo box does: its add button, then the photo dialog's answer. */
	private static void pickPhoto(Activity screen) throws Exception {
		// A real 16 by 16 JPEG is written to the cache dir, so the screen reads and uploads an
		// actual file.
		File photo = new File(screen.getCacheDir(), "head.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ViewGroup grid = screen.findViewById(R.id.image_grid);
		((ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).getChildAt(0).performClick();
		Intent dialog = shadowOf(screen).getNextStartedActivity();
		assertOpens(SelectPhotoDlg.class, dialog);
		// The photo dialog's answer is handed to the screen directly: RESULT_OK with the file path
		// under photoPathName.
		shadowOf(screen).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra("photoPathName", photo.getPath()));
	}

	private static byte[] get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// The url is the assertion message, so a non-200 status names the address.
		assertEquals(url, 200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void aNewHeadPictureIsUploadedKeptAndServedUnderItsUrl() throws Exception {
		int me = logInWithZone("13900000006");
		EditProfileActivity profile = open(EditProfileActivity.class, null);
		((ViewGroup) profile.findViewById(R.id.info_listview)).getChildAt(1).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(EditProfileActivity.REQUEST_HEAD_PIC, opened.requestCode);
		ChangeHeadPicActivity screen = open(ChangeHeadPicActivity.class, opened.intent);
		screen.findViewById(R.id.change_user_head_pic).performClick();
		// Tapping without a picked photo only shows a toast.
		assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast());

		pickPhoto(screen);
		screen.findViewById(R.id.change_user_head_pic).performClick();
		waitFor(screen::isFinishing);
		// Result code 1 tells the profile that the picture changed; it is passed back the same way
		// below.
		assertEquals(1, shadowOf(screen).getResultCode());
		String path = server.users.get(me).getString("headPicUrl");
		// The server keeps the upload under a head/ path, the app stores that path in preferences,
		// and the session's url is the server url plus the path, which must serve the same bytes.
		assertTrue(path, path.startsWith("head/"));
		assertEquals(path, PreferenceUtils.getString("headPicUrl", ""));
		String url = CommonUtils.getUserSession().getHeadPicUrl();
		assertEquals(server.url() + path, url);
		assertArrayEquals(server.files.get(path), get(url));
		shadowOf(profile).receiveResult(opened.intent, 1, null);

		// The picture is kept but the server fails to take it (the api gives null): a failure, not a crash.
		server.paths.put("user/changeHeadPic", call -> {
			throw new IllegalStateException("server error");
		});
		ChangeHeadPicActivity failing = open(ChangeHeadPicActivity.class, null);
		pickPhoto(failing);
		failing.findViewById(R.id.change_user_head_pic).performClick();
		waitFor(() -> "出错，请稍候再试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(failing.isFinishing());
		assertEquals(path, server.users.get(me).getString("headPicUrl"));
	}

	private static int toggleIcon(SystemSettingActivity settings) {
		return shadowOf(((ImageView) settings.findViewById(R.id.toggle)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theMerchantMessagesSettingIsKeptAndTheSyncFetchesOffersOnlyWhenItIsOn() throws Exception {
		logInWithZone("13900000007");
		server.merchants.put(5, new JSONObject().put("id", 5).put("name", "好又多超市").put("phone", "123").put("address", "东门")
				.put("picUrl", "").put("logo", "").put("memberBonus", "").put("title", "").put("summary", ""));
		int offer = ++server.lastId;
		server.merchantMsgs.put(offer, new JSONObject().put("id", offer).put("merchantId", 5).put("title", "周末八折")
				.put("content", "全场八折").put("extraInfo", "{}").put("createdTime", server.now()).put("url", ""));

		SystemSettingActivity settings = open(SystemSettingActivity.class, null);
		// The toggle starts on; one tap turns it off, and a newly opened settings screen shows it
		// off too, so the choice is stored and not only drawn.
		assertEquals(R.drawable.btn_check_on_normal, toggleIcon(settings));
		settings.findViewById(R.id.toggle).performClick();
		assertEquals(R.drawable.btn_check_off_normal, toggleIcon(settings));
		assertEquals(R.drawable.btn_check_off_normal, toggleIcon(open(SystemSettingActivity.class, null)));
		// With the setting off the sync skips merchant offers: the stored anchor stays 0 and the
		// merchant's table stays empty.
		MessageApi.syncAllMsgs();
		assertEquals(0, PreferenceUtils.getInt(Constants.merchantAnchor, 0));
		assertTrue(MerchantMessageTable.listRecent(5).isEmpty());

		settings.findViewById(R.id.toggle).performClick();
		assertEquals(R.drawable.btn_check_on_normal, toggleIcon(settings));
		MessageApi.syncAllMsgs();
		// With it on, the sync fetches the offer and moves the anchor to the offer's id.
		assertEquals(offer, PreferenceUtils.getInt(Constants.merchantAnchor, 0));
		assertEquals(1, MerchantMessageTable.listRecent(5).size());
	}

	@Test
	public void theAboutPageOpensFromTheAccountTabFromTheStandInWithBackAndStop() throws Exception {
		logInWithZone("13900000008");
		AccountActivity account = open(AccountActivity.class, null);
		((ViewGroup) account.findViewById(R.id.account_list_system)).getChildAt(2).performClick();
		Intent about = next(account);
		assertOpens(WebViewActivity.class, about);
		WebViewActivity page = open(WebViewActivity.class, about);
		ShadowWebView web = shadowOf(page.webView);
		// The page loads the about path under the configured base url, which the stub server
		// serves.
		assertEquals(server.url() + "about", web.getLastLoadedUrl());
		assertTrue(new String(get(web.getLastLoadedUrl()), "UTF-8").contains("左邻右舍"));

		// A link opens in the same page, which shows the title once loaded; back goes back to the page before.
		web.performSuccessfulPageLoadClientCallbacks();
		// Returning true means the page view loads the link itself, so the link becomes the last
		// loaded url.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, server.url() + "resource/app/neighbour.apk"));
		assertEquals(server.url() + "resource/app/neighbour.apk", web.getLastLoadedUrl());
		waitFor(() -> "关于".equals(title(page)));
		// setCanGoBack makes the back button take its goBack path, which must be called once.
		web.setCanGoBack(true);
		page.findViewById(R.id.control_back).performClick();
		assertEquals(1, web.getGoBackInvocations());
		page.findViewById(R.id.control_stop).performClick();
	}

	@Test
	public void sharingOpensTheAccountsPageAndTheShareScreenFromGoodsAndWeChatFindsItsCallback() throws Exception {
		int me = logInWithZone("13900000009");
		assertEquals("第三方账户绑定", title(open(AuthPage.class, null)));

		int id = ++server.lastId;
		server.shopPaths.goods.put(id, new JSONObject().put("id", id).put("userId", me).put("zoneId", 7).put("zoneName", "阳光小区")
				.put("userName", "13900000009").put("mobile", "13900000009").put("price", "50").put("title", "旧自行车")
				.put("content", "八成新").put("createdTime", server.now()).put("picUrl", "trade/1.jpg").put("cityId", 1)
				.put("baiduX", 39.9).put("baiduY", 116.4));
		GoodsDetailActivity goods = open(GoodsDetailActivity.class, new Intent().putExtra("goodId", id));
		// Share is clicked only after the goods record has loaded into post, since the shared
		// content is read from it.
		waitFor(() -> goods.post != null);
		goods.findViewById(R.id.share).performClick();
		Intent share = next(goods);
		assertOpens(ShareAllGird.class, share);
		ShareAllGird screen = open(ShareAllGird.class, share);
		assertEquals("分享", screen.getTitle().toString());
		// The share screen's first content child shows the goods title.
		assertEquals("旧自行车", ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());

		// The manifest must declare this component under the wxapi package as an exported alias
		// targeting WXEntryActivity, so it can be started from outside the app.
		ActivityInfo callback = screen.getPackageManager().getActivityInfo(
				new ComponentName(screen, "com.torterel.neighbour.wxapi.WXEntryActivity"), 0);
		assertEquals(WXEntryActivity.class.getName(), callback.targetActivity);
		assertTrue(callback.exported);
	}
}
