/*
 * Drives the post screens against the server that BackendTest runs, with no real network. Helpers
 * write zones, users, posts and replies straight into the server's maps. Rows are read back as the
 * space-joined text of their visible views. Each test seeds data, logs in, opens screens with open
 * and clicks views. It then uses waitFor until background loads reach the screen, and checks both
 * what is shown and what the server recorded. Every seeded record takes its id from the shared
 * server.lastId, so ids and createdTime rise in seeding order.
 */
package com.torterel.neighbour.activity;

import backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.torterel.neighbour.BackendTest;
import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.MessageApi;
import com.torterel.neighbour.api2.ReplyApi;
import com.torterel.neighbour.dlg.SelectPhotoDlg;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.message.CustomMessage;
import com.torterel.neighbour.view.AddPhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The posts: the posts tab, likes and replies, new posts, post detail, albums, reminders, emoticons. */
public class PostJobsTest extends BackendTest {

	/** A user living in the zone (made when new), with the phone as nick. */
	private int user(String phone, int zoneId) throws Exception {
		// register makes the account. The zone is added only when no zone with that id exists, so
		// a second user in the same zone reuses it.
		int id = register(phone, "secret");
		server.zones.putIfAbsent(zoneId, new JSONObject().put("id", zoneId).put("name", "小区" + zoneId)
				.put("cityId", 1).put("address", "").put("baiduX", 39.9).put("baiduY", 116.4));
		// The zone is set on the server's user record directly, not through any screen.
		server.users.get(id).put("zoneId", zoneId);
		return id;
	}

	/** A post the stand-in holds, as post/add keeps it. */
	private int post(int userId, int zoneId, int categoryId, String content, String picUrl) throws Exception {
		// createdTime is 1400000000 + id, so a later-seeded post is newer. The tabs list newest
		// first, which is why the eleventh 第N条 post comes before the first.
		int id = ++server.lastId;
		server.postPaths.posts.put(id, new JSONObject().put("id", id).put("userId", userId).put("zoneId", zoneId)
				.put("categoryId", categoryId).put("content", content).put("picUrl", picUrl).put("createdTime", 1400000000 + id));
		return id;
	}

	private static ListPostActivity postsTab(int zoneId) {
		return open(ListPostActivity.class, new Intent().putExtra("zoneId", zoneId));
	}

	/** Each post row's texts as the list shows them, after the loads have ended. */
	private static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		// Only positions between the header and footer views are read. Each row is built fresh
		// from the adapter rather than taken from the screen, so rows scrolled out of view are
		// included.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++)
			rows.add(text(adapter.getView(i, null, list)));
		return rows;
	}

	/**
	 * A TextView gives its text. A ViewGroup joins its VISIBLE children's texts with spaces, depth
	 * first, so GONE or INVISIBLE labels never show up. Any other view gives an empty string.
	 */
	private static String text(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE)
					text.append(text.length() == 0 ? "" : " ").append(text(((ViewGroup) view).getChildAt(i)));
		return text.toString().trim();
	}

	/** Waits for the list's load to end (the loading header gone) and returns its rows. */
	private static List<String> loaded(ListView list) throws InterruptedException {
		// Adapter position 0 is read as the refresh header; while its text still contains 正在刷新 the
		// load is taken as running.
		waitFor(() -> !text(list.getAdapter().getView(0, null, list)).contains("正在刷新"));
		return rows(list);
	}

	private static void clickFooter(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// The last adapter position is the footer; the posts test clicks it to load the next page.
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
	}

	/** The on-screen row showing the text. */
	private static View row(ListView list, String shown) throws InterruptedException {
		// Unlike rows, this searches the ListView's laid-out children, so the returned view is the
		// on-screen row whose buttons can be clicked. The one-element array carries the match out
		// of the lambda. The assignment inside the return always yields true once a child matches.
		View[] found = new View[1];
		waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++)
				if (text(list.getChildAt(i)).contains(shown))
					return (found[0] = list.getChildAt(i)) != null;
			return false;
		});
		return found[0];
	}

	private static Button popupButton(String label) {
		// Reads the latest popup Robolectric recorded. Its content must be a LinearLayout holding
		// only Buttons, or the casts fail. The error lists the labels that were there.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		LinearLayout actions = (LinearLayout) popup.getContentView();
		for (int i = 0; i < actions.getChildCount(); i++)
			if (((Button) actions.getChildAt(i)).getText().toString().equals(label))
				return (Button) actions.getChildAt(i);
		throw new AssertionError("no " + label + " in " + text(actions));
	}

	@Test
	public void postsTabListsTheChosenFilterAndLoadsMorePages() throws Exception {
		// Three users in three zones: me in 7, a mutual friend in 8, a stranger in 9. The favour
		// with type 3 and targetId 9 is what the follow filter below must turn into zone 9's
		// posts.
		int me = user("13900000001", 7), friend = user("13900000002", 8), other = user("13900000003", 9);
		server.peoplePaths.friends.put(me, new HashSet<>(List.of(friend)));
		server.peoplePaths.friends.put(friend, new HashSet<>(List.of(me)));
		server.zonePaths.favours.put(++server.lastId, new JSONObject().put("id", server.lastId).put("userId", me)
				.put("targetId", 9).put("type", 3));
		// Eleven public posts plus three more make 14 posts. The default list must show 13 of
		// them, because the stranger's category 1 post stays hidden while the friend's category 1
		// post is shown.
		for (int i = 1; i <= 11; i++)
			post(other, 9, 0, "第" + i + "条", "");
		post(friend, 8, 1, "好友才能看", "");
		post(other, 9, 1, "别人的私帖", "");
		post(me, 7, 0, "我自己的", "");
		logIn("13900000001", "secret");

		ListPostActivity tab = postsTab(7);
		List<String> all = loaded(tab.postListView);
		// The first page has 10 rows, newest first: my post (seeded last) leads, then the
		// friend's, since the newer private post is skipped.
		assertEquals(10, all.size());
		assertTrue(all.get(0), all.get(0).startsWith("13900000001 我自己的"));
		assertTrue(all.get(1), all.get(1).startsWith("13900000002 好友才能看"));
		clickFooter(tab.postListView);
		// 13 rows = the first 10 + the 3 remaining public posts, with the oldest, 第1条, at index
		// 12.
		waitFor(() -> rows(tab.postListView).size() == 13);
		assertTrue(rows(tab.postListView).get(12).contains("第1条"));
		assertFalse(String.join("|", rows(tab.postListView)).contains("别人的私帖"));

		TextView filter = (TextView) tab.findViewById(R.id.post_filter);
		filter.performClick();
		// Picking a filter relabels the filter view and reloads the list. The friend filter keeps
		// only the friend's post, and the neighbour filter keeps only zone 7's post.
		tab.filterPopup.getContentView().findViewById(R.id.filter_friend).performClick();
		assertEquals("我的好友", filter.getText().toString());
		assertEquals(1, loaded(tab.postListView).size());
		assertTrue(rows(tab.postListView).get(0).contains("好友才能看"));

		tab.filterPopup.getContentView().findViewById(R.id.filter_neighbour).performClick();
		assertEquals(1, loaded(tab.postListView).size());
		assertTrue(rows(tab.postListView).get(0).contains("我自己的"));

		// The follow filter lists zone 9. Its first page of 10 starts at 第11条, not at the newer
		// 别人的私帖, so category 1 stays hidden there too.
		tab.filterPopup.getContentView().findViewById(R.id.filter_follow).performClick();
		assertEquals(10, loaded(tab.postListView).size());
		assertTrue(rows(tab.postListView).get(0).contains("第11条"));

		// Opened alone from another zone's page: its neighbour filter lists that zone.
		ListPostActivity zone9 = postsTab(9);
		loaded(zone9.postListView);
		zone9.filterPopup.getContentView().findViewById(R.id.filter_neighbour).performClick();
		assertEquals(10, loaded(zone9.postListView).size());
		assertTrue(rows(zone9.postListView).get(0).contains("第11条"));
	}

	@Test
	public void aPostIsLikedUnlikedAndRepliedInTheList() throws Exception {
		int owner = user("13900000011", 7), me = user("13900000012", 7);
		int postId = post(owner, 7, 0, "今天天气好", "bbs/1.jpg");
		logIn("13900000012", "secret");
		ListPostActivity tab = postsTab(7);
		loaded(tab.postListView);

		row(tab.postListView, "今天天气好").findViewById(R.id.post_item_reply).performClick();
		popupButton("赞").performClick();
		// A like is kept as a reply with content #like#, and the row shows it as ♥ followed by the
		// liker's nick.
		waitFor(() -> rows(tab.postListView).get(0).contains("♥ 13900000012"));
		assertEquals(1, server.postPaths.replies.size());
		JSONObject like = server.postPaths.replies.values().iterator().next();
		assertEquals("#like#", like.getString("content"));
		assertEquals(postId, like.getInt("targetId"));
		assertEquals(me, like.getInt("userId"));

		row(tab.postListView, "今天天气好").findViewById(R.id.post_item_reply).performClick();
		popupButton("取消赞").performClick();
		// Both the server-side deletion and the redrawn row are awaited, since each is checked on
		// its own.
		waitFor(() -> server.postPaths.replies.isEmpty());
		waitFor(() -> !rows(tab.postListView).get(0).contains("♥"));

		row(tab.postListView, "今天天气好").findViewById(R.id.post_item_reply).performClick();
		popupButton("回复").performClick();
		assertEquals(View.VISIBLE, tab.postReplyView.getVisibility());
		// Sending an empty reply only shows a toast. The later lookup finds the typed reply as the
		// sole stored reply.
		tab.postReplyView.findViewById(R.id.cmp_send_reply).performClick();
		assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
		((EditText) tab.postReplyView.findViewById(R.id.cmp_reply_content)).setText("是啊");
		tab.postReplyView.findViewById(R.id.cmp_send_reply).performClick();
		waitFor(() -> rows(tab.postListView).get(0).contains("13900000012: 是啊"));
		JSONObject reply = server.postPaths.replies.values().iterator().next();
		assertEquals("是啊", reply.getString("content"));
		assertEquals(postId, reply.getInt("targetId"));
		// get(server.lastId) only finds the reminder if it was the last record the server
		// numbered. That reminder goes to the post owner with type 1, and its JSON content carries
		// the reply text, the post id and the post's picture path.
		assertEquals(2, server.customMsgs.size());
		JSONObject remind = server.customMsgs.get(server.lastId);
		assertEquals(owner, remind.getInt("toUserId"));
		assertEquals(1, remind.getInt("type"));
		JSONObject content = new JSONObject(remind.getString("content"));
		assertEquals("是啊", content.getString("replyContent"));
		assertEquals(postId, content.getInt("postId"));
		assertEquals("bbs/1.jpg", content.getString("postPic"));
	}

	/** A picture file as the gallery or the camera leaves it. */
	private static File photo(File file) throws Exception {
		// Parent directories are made first, because the camera's output path may not exist yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A real 40×30 PNG is written, so code that decodes or uploads the file gets a valid
			// image.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Opens the photo dialog that the screen started and takes a photo with the camera; returns its answer. */
	private static Intent takePhoto(Activity from) throws Exception {
		IntentForResult opened = shadowOf(from).getNextStartedActivityForResult();
		// The calling screen must start the photo dialog with request code 3022.
		assertEquals(3022, opened.requestCode);
		SelectPhotoDlg dlg = open(SelectPhotoDlg.class, opened.intent);
		dlg.findViewById(R.id.takePhoto).performClick();
		IntentForResult camera = shadowOf(dlg).getNextStartedActivityForResult();
		// The file is written at the path in the camera intent's output extra before the OK result
		// arrives, as a camera app would leave it.
		photo(new File(((Uri) camera.intent.getParcelableExtra("output")).getPath()));
		// The dialog gets the camera intent back, must finish, and its result code and intent are
		// then passed on to the screen that started it.
		shadowOf(dlg).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertTrue(dlg.isFinishing());
		shadowOf(from).receiveResult(opened.intent, shadowOf(dlg).getResultCode(), shadowOf(dlg).getResultIntent());
		return shadowOf(dlg).getResultIntent();
	}

	@Test
	public void aNewPostWithPhotosFromTheGalleryAndTheCameraIsPublished() throws Exception {
		int me = user("13900000021", 7);
		logIn("13900000021", "secret");
		ListPostActivity tab = postsTab(7);
		loaded(tab.postListView);
		((ViewGroup) tab.findViewById(R.id.top_nav_right)).getChildAt(0).performClick();

		// The top bar's first right-hand button starts the photo dialog first; the new-post screen
		// is started only after a photo comes back.
		IntentForResult opened = shadowOf(tab).getNextStartedActivityForResult();
		SelectPhotoDlg dlg = open(SelectPhotoDlg.class, opened.intent);
		dlg.findViewById(R.id.selectPhoto).performClick();
		IntentForResult gallery = shadowOf(dlg).getNextStartedActivityForResult();
		assertEquals("image/*", gallery.intent.getType());
		File picked = photo(new File(dlg.getCacheDir(), "picked.png"));
		// The gallery answers with the picked file's Uri as data.
		shadowOf(dlg).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		shadowOf(tab).receiveResult(opened.intent, shadowOf(dlg).getResultCode(), shadowOf(dlg).getResultIntent());

		// Receiving the photo makes the tab start NewPostActivity with request code 999.
		IntentForResult newPostIntent = shadowOf(tab).getNextStartedActivityForResult();
		assertEquals(999, newPostIntent.requestCode);
		NewPostActivity newPost = open(NewPostActivity.class, newPostIntent.intent);
		// The grid's last cell holds the add control. After the camera photo the grid has 3
		// children while only 2 photos are published, so one child is not a photo.
		ViewGroup grid = (ViewGroup) newPost.findViewById(R.id.image_grid);
		((ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).getChildAt(0).performClick();
		takePhoto(newPost);
		assertEquals(3, grid.getChildCount());

		// With empty content, publishing shows a toast and no post/add call reaches the server.
		newPost.findViewById(R.id.post_publish).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(server.calls.contains("post/add"));

		((Spinner) newPost.findViewById(R.id.post_permission)).setSelection(1);
		// Spinner position 1, set just above, is stored as categoryId 1.
		newPost.contentEditText.setText("新家装修好了");
		newPost.findViewById(R.id.post_publish).performClick();
		waitFor(newPost::isFinishing);
		assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());
		JSONObject post = server.postPaths.posts.values().iterator().next();
		assertEquals(me, post.getInt("userId"));
		assertEquals(7, post.getInt("zoneId"));
		assertEquals(1, post.getInt("categoryId"));
		assertEquals("新家装修好了", post.getString("content"));
		// picUrl joins the uploaded paths with ';'. Every path must be a bbs/ file the server
		// already holds, so both photos were uploaded before post/add.
		String[] pics = post.getString("picUrl").split(";");
		assertEquals(2, pics.length);
		for (String pic : pics)
			assertTrue(pic, pic.startsWith("bbs/") && server.files.containsKey(pic));

		// Handing the post screen's result code back to the tab makes it reload. The new post is
		// row 0 and shows two images.
		shadowOf(tab).receiveResult(newPostIntent.intent, shadowOf(newPost).getResultCode(), null);
		assertTrue(loaded(tab.postListView).get(0).contains("新家装修好了"));
		assertEquals(2, ((ViewGroup) row(tab.postListView, "新家装修好了").findViewById(R.id.post_item_images)).getChildCount());
	}

	@Test
	public void aPhotoThatFailsToUploadPublishesNothing() throws Exception {
		user("13900000071", 7);
		logIn("13900000071", "secret");
		File picked = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
		// The photoPathName extra starts the screen with that one photo already chosen.
		NewPostActivity newPost = open(NewPostActivity.class,
				new Intent().putExtra("zoneId", 7).putExtra("photoPathName", picked.getPath()));
		// Every selected file is deleted before publishing, so its upload fails. The screen must
		// then finish with a failure toast and never call post/add.
		for (Object path : ((AddPhotoView) newPost.findViewById(R.id.cmp_add_photo)).getSelectedPhotoes())
			assertTrue(new File((String) path).delete());
		newPost.contentEditText.setText("看看");
		newPost.findViewById(R.id.post_publish).performClick();
		waitFor(newPost::isFinishing);
		assertEquals("发表失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(server.calls.contains("post/add"));
	}

	/** A reply the stand-in holds, as reply/add keeps it. */
	private int reply(int userId, int type, int targetId, String content) throws Exception {
		int id = ++server.lastId;
		// Replies draw ids from the same lastId as posts, so they sort after everything seeded
		// earlier.
		server.postPaths.replies.put(id, new JSONObject().put("id", id).put("type", type).put("targetId", targetId)
				.put("userId", userId).put("parentReplyId", 0).put("toUserId", 0).put("content", content)
				.put("createdTime", 1400000000 + id));
		return id;
	}

	@Test
	public void aPostDetailShowsItsRepliesAndOnlyItsOwnerDeletesIt() throws Exception {
		int owner = user("13900000031", 7), other = user("13900000032", 7);
		int postId = post(owner, 7, 0, "出售旧沙发", "");
		reply(other, 1, postId, "多少钱？");
		reply(owner, 1, postId, "#like#");
		Intent detail = new Intent().putExtra("postId", postId);

		logIn("13900000032", "secret");
		PostDetailActivity seen = open(PostDetailActivity.class, detail);
		List<String> rows = loaded(seen.postList);
		// The detail list has a single row, the post, with the owner's like (♥ and nick) and the
		// other user's reply drawn inside it.
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("13900000031 出售旧沙发"));
		assertTrue(rows.get(0), rows.get(0).contains("♥ 13900000031 13900000032: 多少钱？"));
		// Delete is hidden from anyone but the post's owner.
		assertEquals(View.GONE, seen.findViewById(R.id.delete_post).getVisibility());

		logIn("13900000031", "secret");
		PostDetailActivity mine = open(PostDetailActivity.class, detail);
		loaded(mine.postList);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.delete_post).getVisibility());
		mine.findViewById(R.id.delete_post).performClick();
		waitFor(mine::isFinishing);
		// Deleting the post also removes its replies from the server.
		assertTrue(server.postPaths.posts.isEmpty());
		assertTrue(server.postPaths.replies.isEmpty());
	}

	@Test
	public void anAlbumListsAUsersPhotoPostsAndTheGallerySwipesThroughPhotos() throws Exception {
		int owner = user("13900000041", 7);
		user("13900000042", 7);
		post(owner, 7, 0, "春游", "bbs/1.jpg;bbs/2.jpg");
		post(owner, 7, 0, "只有字", "");
		int autumn = post(owner, 7, 0, "秋游", "bbs/3.jpg");
		logIn("13900000042", "secret");

		UserAlbumActivity album = open(UserAlbumActivity.class, new Intent().putExtra("userId", owner));
		List<String> rows = loaded(album.albumList);
		// Only posts with pictures become album rows, so 只有字 is left out. Rows are newest first
		// and end with a picture count: 春游 has two ';'-separated paths, giving 共2张.
		assertEquals(2, rows.size());
		assertTrue(rows.get(0), rows.get(0).endsWith("秋游 共1张"));
		assertTrue(rows.get(1), rows.get(1).endsWith("春游 共2张"));
		ListView list = album.albumList;
		int first = list.getHeaderViewsCount();
		// The first row after the headers is 秋游, the newest, so its id must be the one passed to
		// the detail screen.
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
		Intent detail = next(album);
		assertOpens(PostDetailActivity.class, detail);
		assertEquals(autumn, detail.getIntExtra("postId", 0));
		// The head picture only gets its click listener after the owner's data has loaded, so the
		// test waits for it.
		waitFor(() -> album.albumHeader.findViewById(R.id.user_head_pic).hasOnClickListeners());
		album.albumHeader.findViewById(R.id.user_head_pic).performClick();
		Intent profile = next(album);
		assertOpens(UserProfileActivity.class, profile);
		assertEquals(owner, profile.getIntExtra("userId", 0));

		ArrayList<String> photos = new ArrayList<>(List.of(server.url() + "bbs/1.jpg", server.url() + "bbs/2.jpg", server.url() + "bbs/3.jpg"));
		// As on a device, the gallery tells its selection after layout, not inside setSelection.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		PhotoGalleryActivity gallery;
		try {
			gallery = open(PhotoGalleryActivity.class,
					new Intent().putStringArrayListExtra("photoUrls", photos).putExtra("startPosition", 1));
		} finally {
			// Clearing in finally keeps the property to this one activity's creation, even if open
			// throws.
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
		TextView title = (TextView) gallery.findViewById(R.id.top_nav_title);
		// startPosition 1 is the second of three photos, shown as 第2张/共3张.
		waitFor(() -> title.getText().toString().equals("第2张/共3张"));
		// A leftward fling, x from 300 to 50 at velocity -2000, asks for the next photo.
		gallery.photoGallery.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0),
				MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 50, 100, 0), -2000, 0);
		// The gallery scrolls a frame at a time, each frame posting the next one, so time passes
		// between frames as on a device.
		for (int frame = 0; frame < 200 && !title.getText().toString().equals("第3张/共3张"); frame++) {
			SystemClock.sleep(16);
			// One queued main-looper task runs per 16 ms sleep. The loop stops at 200 frames or as
			// soon as the title reaches the third photo.
			if (!shadowOf(Looper.getMainLooper()).isIdle())
				shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals("第3张/共3张", title.getText().toString());
		assertEquals(2, gallery.photoGallery.getSelectedItemPosition());
	}

	@Test
	public void replyRemindersShowOnThePostsTabAndAreOpenedAndCleared() throws Exception {
		int owner = user("13900000051", 7), fan = user("13900000052", 7);
		int postId = post(owner, 7, 0, "我家猫", "bbs/9.jpg");
		logIn("13900000052", "secret");
		// The fan likes and replies through the API calls rather than the screens, which leaves
		// two reminders for the owner.
		assertTrue(ReplyApi.postReply(fan, ReplyApi.TYPE_REPLY, "", owner, postId, "#like#") > 0);
		assertTrue(ReplyApi.sendReply(postId, 0, 0, ReplyApi.postType, CommonUtils.getUserSession(), "好可爱"));
		server.customMsgs.values().iterator().next().put("createdTime", StubServer.now() - 60);
		logIn("13900000051", "secret");
		// The owner's reminders are synced before the tab opens, so the tab's reminder bar counts
		// them: 2条新消息.
		MessageApi.syncAllMsgs();

		ListPostActivity tab = postsTab(7);
		loaded(tab.postListView);
		View reminder = tab.findViewById(R.id.reminder);
		assertEquals(View.VISIBLE, reminder.getVisibility());
		assertEquals("2条新消息", ((TextView) tab.findViewById(R.id.remind_title)).getText().toString());
		reminder.performClick();
		Intent remindIntent = next(tab);
		assertOpens(ListRemindMsgActivity.class, remindIntent);

		ListRemindMsgActivity reminds = open(ListRemindMsgActivity.class, remindIntent);
		ListView list = (ListView) reminds.findViewById(R.id.remind_list_view);
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 must be the reply and row 1 the like. A reply shows its text and hides the like
		// icon; a like hides its content and shows the icon.
		View reply = list.getAdapter().getView(0, null, list), like = list.getAdapter().getView(1, null, list);
		assertEquals("13900000052 好可爱", text(reply.findViewById(R.id.remind_user_name)) + " " + text(reply.findViewById(R.id.remind_content)));
		assertEquals(View.GONE, reply.findViewById(R.id.post_reply_like).getVisibility());
		assertEquals("13900000052", text(like.findViewById(R.id.remind_user_name)));
		assertEquals(View.GONE, like.findViewById(R.id.remind_content).getVisibility());
		assertEquals(View.VISIBLE, like.findViewById(R.id.post_reply_like).getVisibility());
		like.performClick();
		Intent detail = next(reminds);
		assertOpens(PostDetailActivity.class, detail);
		assertEquals(postId, detail.getIntExtra("postId", 0));

		((ViewGroup) reminds.findViewById(R.id.top_nav_right)).getChildAt(0).performClick();
		// The top bar's first right button clears the reminders. The list loses its adapter, none
		// stay unprocessed, and a newly opened tab hides the reminder bar.
		assertEquals(null, list.getAdapter());
		assertTrue(CustomMessage.loadUnprocessed().isEmpty());
		assertEquals(View.GONE, postsTab(7).findViewById(R.id.reminder).getVisibility());
	}

	/** The emotion panel's current page, once it is laid out. */
	private static ViewGroup emoticonPage(View panel) throws InterruptedException {
		ViewGroup pages = (ViewGroup) panel.findViewById(R.id.smile_container);
		// The first child of the page container is the page shown. Its cells appear only after
		// layout, hence the wait.
		waitFor(() -> pages.getChildCount() > 0 && ((ViewGroup) pages.getChildAt(0)).getChildCount() > 0);
		return (ViewGroup) pages.getChildAt(0);
	}

	private static boolean drawn(CharSequence text, String tag) {
		int at = text.toString().indexOf(tag);
		// True when the tag occurs and exactly one ImageSpan covers its first occurrence, so the
		// tag is drawn as a picture. text must be a Spanned or the cast fails.
		return at >= 0 && ((Spanned) text).getSpans(at, at + tag.length(), ImageSpan.class).length == 1;
	}

	@Test
	public void aSmileyPickedInANewPostIsShownInTheListAndAStickerIsSentFromTheChatBox() throws Exception {
		int me = user("13900000061", 7);
		logIn("13900000061", "secret");
		File picked = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
		NewPostActivity newPost = open(NewPostActivity.class,
				new Intent().putExtra("zoneId", 7).putExtra("photoPathName", picked.getPath()));
		newPost.contentEditText.setText("早上好");
		// Touching the content box shows the emotion bar, whose emotion_on toggle then opens the
		// panel.
		newPost.contentEditText.performClick();
		assertEquals(View.VISIBLE, newPost.findViewById(R.id.emotion_bar).getVisibility());
		newPost.findViewById(R.id.emotion_on).performClick();
		assertEquals(View.VISIBLE, newPost.emotionView.getVisibility());
		// Cell 3 of the first page appends [smiley_3] after the typed text, drawn as an image.
		emoticonPage(newPost.emotionView).getChildAt(3).performClick();
		assertEquals("早上好[smiley_3]", newPost.contentEditText.getText().toString());
		assertTrue(drawn(newPost.contentEditText.getText(), "[smiley_3]"));
		newPost.findViewById(R.id.post_publish).performClick();
		waitFor(newPost::isFinishing);
		// The server keeps the tag as plain text; the list draws it as an image again.
		assertEquals("早上好[smiley_3]", server.postPaths.posts.values().iterator().next().getString("content"));

		ListPostActivity tab = postsTab(7);
		loaded(tab.postListView);
		TextView content = (TextView) row(tab.postListView, "早上好").findViewById(R.id.post_item_content);
		assertTrue(drawn(content.getText(), "[smiley_3]"));

		// Every media source gets an empty MediaInfo, so Robolectric's MediaPlayer shadow can
		// prepare whatever the chat screen plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ListGroupChatMessageActivity chat = open(ListGroupChatMessageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ListGroupChatMessageActivity.class));
		chat.findViewById(R.id.add_emotion).performClick();
		View panel = chat.findViewById(R.id.emotion_container);
		assertEquals(View.VISIBLE, panel.getVisibility());
		emoticonPage(panel);
		ViewGroup tabs = (ViewGroup) panel.findViewById(R.id.emotion_button_container);
		// The second tab is a sticker set. Tapping its first cell sends [sticker_1] as a group
		// message by itself, with no send button.
		assertEquals("搞笑贴图", ((Button) tabs.getChildAt(1)).getText().toString());
		tabs.getChildAt(1).performClick();
		emoticonPage(panel).getChildAt(0).performClick();
		waitFor(() -> !server.messagePaths.groupMsgs.isEmpty());
		JSONObject sent = server.messagePaths.groupMsgs.values().iterator().next();
		assertEquals("[sticker_1]", sent.getString("content"));
		assertEquals(me, sent.getInt("userId"));
	}
}
