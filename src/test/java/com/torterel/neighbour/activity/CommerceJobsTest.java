/*
 * Drives the app's shop, goods, coupon, merchant and shake-draw screens against the stub server
 * that BackendTest provides. Setup seeds a zone and two users: the owner, whose shops, goods and
 * coupons other users see, and me, the logged-in user. The helpers write records straight into the
 * server's maps, each under a fresh id taken by pre-incrementing server.lastId. Each test opens a
 * screen with open, follows the Intent a click started with next, and polls asynchronous loads
 * with waitFor. It then checks the result twice, from the shown views through texts and rows and
 * from the server's maps.
 */
package com.torterel.neighbour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.StubServer;

import com.torterel.neighbour.BackendTest;
import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.MessageApi;
import com.torterel.neighbour.image.DateStringUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Shops, goods, coupons, merchants, merchant messages and the shake draw. */
public class CommerceJobsTest extends BackendTest {

	/**
	 * Zone id used by setup, by the shop and coupon list intents and by every goods record; zone 8
	 * in the tests is always some other zone.
	 */
	static final int ZONE = 7;
	/**
	 * Server user id of the logged-in user, set anew before each test.
	 */
	int me;
	/**
	 * Server user id of the user who owns the seeded shops, goods and coupons; never logged in.
	 */
	int owner;

	@Before
	public void logInWithAZone() throws Exception {
		// The tests expect list distances to be measured from this point: a shop at 39.901 shows
		// 100m, one at 39.93 shows 3.3km and one on this very point shows 0m.
		server.zones.put(ZONE, new JSONObject().put("id", ZONE).put("cityId", 1).put("name", "阳光小区").put("address", "")
				.put("baiduX", 39.9).put("baiduY", 116.4).put("pic", "").put("geoHash", ""));
		// Ids taken from lastId after this point are all above 100, so they never meet a small
		// fixed id the tests use, such as zone 8.
		server.lastId = 100;
		// The owner registers first, and the logIn at the end makes me the session user for every
		// request the screens send.
		owner = register("13900000001", "secret");
		server.users.get(owner).put("nick", "老板").put("zoneId", ZONE).put("cityId", 1);
		me = register("13800000001", "secret");
		server.users.get(me).put("nick", "我").put("zoneId", ZONE).put("cityId", 1);
		logIn("13800000001", "secret");
	}

	/** A shop of the owner kept by the server, at (x, y). */
	JSONObject shop(int type, String typeName, String title, double x, double y) throws Exception {
		// type and typeName are stored as given; the list rows show typeName after a label, and
		// the address and description are derived from the title so assertions can predict them,
		// e.g. 近医院 gives 近医院路1号.
		int id = ++server.lastId;
		JSONObject shop = new JSONObject().put("id", id).put("userId", owner).put("phone", "010-1234").put("type", type)
				.put("typeName", typeName).put("title", title).put("address", title + "路1号").put("pic", "")
				.put("desc", title + "的介绍").put("cityId", 1).put("baiduX", x).put("baiduY", y);
		// Written into the server's map directly, so seeding needs no request from the app.
		server.shopPaths.shops.put(id, shop);
		return shop;
	}

	JSONObject coupon(JSONObject shop, String content, int from, int to) throws Exception {
		// from and to are seconds, kept as ints; the coupon takes its owner from the shop, so a
		// coupon of a shop that later changes userId keeps the old owner.
		int id = ++server.lastId;
		JSONObject coupon = new JSONObject().put("id", id).put("userId", shop.getInt("userId")).put("shopId", shop.getInt("id"))
				.put("content", content).put("fromTime", from).put("toTime", to);
		server.shopPaths.coupons.put(id, coupon);
		return coupon;
	}

	/** The texts of the shown TextViews under the view, in layout order. */
	static List<String> texts(View view) {
		// Depth first, a view's own text before its children's; a hidden view drops its whole
		// subtree, and EditText is skipped although it is a TextView, so typed input never mixes
		// with shown labels.
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE)
			return texts;
		if (view instanceof TextView && !(view instanceof EditText))
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	/** The texts the list's rows show, row by row (without its header and footer). */
	static List<List<String>> rows(ListView list) {
		List<List<String>> rows = new ArrayList<>();
		// getChildAt only reaches laid-out children, so child i is adapter position firstVisible +
		// i; with one header, nothing scrolled and three children, child 0 is the header and
		// children 1 and 2 become rows 0 and 1.
		for (int i = 0; i < list.getChildCount(); i++) {
			int position = list.getFirstVisiblePosition() + i;
			// The upper bound excludes footers: with 5 items of which 1 is a footer, positions
			// below 4 count.
			if (position >= list.getHeaderViewsCount() && position < list.getCount() - list.getFooterViewsCount())
				rows.add(texts(list.getChildAt(i)));
		}
		return rows;
	}

	static void clickRow(ListView list, int row) {
		// Row numbers skip the headers, then the child index subtracts the first visible position;
		// with one header and nothing scrolled, row 0 is position 1 and child 1, which must
		// already be laid out.
		int position = list.getHeaderViewsCount() + row;
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
	}

	static View topRight(Activity activity) {
		// First child of the top bar's right-hand container, the button the tests use for adding,
		// favouring or opening the merchant, depending on the screen.
		return ((LinearLayout) activity.findViewById(R.id.top_nav_right)).getChildAt(0);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void lifeShopsNearTheZoneAreListedNearestFirstAndOneOpensWithItsCoupons() throws Exception {
		// Four shops: two near the zone, one of type 10 on the zone's own point and one at 41.0;
		// the expected rows below hold only the first two.
		JSONObject far = shop(1, "超市", "远超市", 39.93, 116.4);
		JSONObject near = shop(3, "医院", "近医院", 39.901, 116.4);
		shop(10, "中餐", "中餐馆", 39.9, 116.4);
		shop(2, "汽车美容及维修", "外地汽修", 41.0, 116.4);
		coupon(near, "挂号八折", 1700000000, 1800000000);
		coupon(far, "满百减十", 1700000000, 1800000000);

		ListShopActivity list = shops("life", false);
		assertEquals("生活服务", text(list, R.id.top_nav_title));
		// The nearer shop, added second, is expected first: 39.901 is 0.001 off the zone and shows
		// 100m, 39.93 is 0.03 off and shows 3.3km.
		assertEquals(List.of(List.of("近医院", "近医院路1号", "类别：医院", "100m"),
				List.of("远超市", "远超市路1号", "类别：超市", "3.3km")), rows(list.shopListView));
		// A shop without a picture shows the server's default one.
		ImageView picture = list.shopListView.getChildAt(list.shopListView.getHeaderViewsCount()).findViewById(R.id.post_image);
		waitFor(() -> picture.getDrawable() != null);

		clickRow(list.shopListView, 0);
		// next(list) is the Intent the row click started, and open builds the detail screen from
		// it.
		ShopDetailActivity detail = open(ShopDetailActivity.class, next(list));
		// Coupons load after the detail opens; only the clicked shop's own coupon may appear, not
		// the far shop's.
		waitFor(() -> texts(detail.couponList).contains("挂号八折"));
		assertEquals(List.of("挂号八折"), texts(detail.couponList));
		assertEquals("近医院", text(detail, R.id.top_nav_title));
		assertTrue(texts(detail.findViewById(android.R.id.content)).containsAll(List.of("近医院的介绍", "近医院路1号", "医院", "010-1234")));

		reply(detail, "挂号方便吗？");
		waitFor(() -> texts(detail.findViewById(R.id.reply_list)).contains("挂号方便吗？"));
		// The server holds exactly one reply, so the first value is it; it must carry type 3 and
		// my user id.
		JSONObject reply = server.postPaths.replies.values().iterator().next();
		assertEquals(3, reply.getInt("type"));
		assertEquals(me, reply.getInt("userId"));
		assertEquals("挂号方便吗？", reply.getString("content"));

		// Another zone's shops are listed around that zone once it has been fetched.
		server.zones.put(8, new JSONObject(server.zones.get(ZONE).toString()).put("id", 8).put("baiduX", 41.0));
		ListShopActivity other = open(ListShopActivity.class, new Intent().putExtra("zoneId", 8).putExtra("shopType", "life"));
		waitFor(() -> !rows(other.shopListView).isEmpty());
		assertEquals("外地汽修", rows(other.shopListView).get(0).get(0));
	}

	/** Picks a photo as the add-photo box does: its add button, then the picker's reply. */
	static void addPhoto(Activity activity, int viewId, String bytes) throws Exception {
		// The add button sits in the last cell of the photo grid, after any photos picked so far,
		// so repeated calls keep adding.
		ViewGroup grid = activity.findViewById(viewId).findViewById(R.id.image_grid);
		((ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).getChildAt(0).performClick();
		File photo = File.createTempFile("photo", ".jpg");
		// The file holds the given text, not a real image, which is enough for the upload the
		// tests check.
		Files.write(photo.toPath(), bytes.getBytes());
		// Answers the picker activity the click started, handing back the file's path under
		// photoPathName.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("photoPathName", photo.getPath()));
	}

	/** A shop list as the app opens it (mine: my favourite shops), once it shows its rows. */
	ListShopActivity shops(String type, boolean mine) throws Exception {
		Intent intent = new Intent();
		// My favourites are listed by the listOwn flag with no zone; every other list is opened
		// for ZONE.
		if (mine)
			intent.putExtra("listOwn", true);
		else
			intent.putExtra("zoneId", ZONE);
		intent.putExtra("shopType", type);
		ListShopActivity list = open(ListShopActivity.class, intent);
		// A list that never shows a row makes waitFor time out here.
		waitFor(() -> !rows(list.shopListView).isEmpty());
		return list;
	}

	boolean favoured(int type, int target) {
		// Scans every favour the server keeps; optInt yields 0 for a missing field, which none of
		// the ids used here equals.
		for (JSONObject favour : server.zonePaths.favours.values())
			if (favour.optInt("userId") == me && favour.optInt("type") == type && favour.optInt("targetId") == target)
				return true;
		return false;
	}

	@Test
	public void aShopFavouredOnItsDetailIsListedInMyFavouriteShopsUntilUnfavoured() throws Exception {
		// A shop at (0, 0) with a favour of mine seeded on the server gives my favourites a shop
		// without a position; the favour id also comes from lastId.
		int nowhere = shop(10, "中餐", "无址小馆", 0, 0).getInt("id"), favour = ++server.lastId;
		server.zonePaths.favours.put(favour, new JSONObject().put("id", favour).put("userId", me).put("type", 2).put("targetId", nowhere));
		JSONObject shop = shop(10, "中餐", "中餐馆", 39.9, 116.4);
		ListShopActivity list = shops("play", false);
		clickRow(list.shopListView, 0);
		ShopDetailActivity detail = open(ShopDetailActivity.class, next(list));
		View favourite = topRight(detail);
		// The favourite button does nothing until the detail sets its listener, so the test waits
		// for one before clicking.
		waitFor(() -> shadowOf(favourite).getOnClickListener() != null);

		favourite.performClick();
		waitFor(() -> "添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(favoured(2, shop.getInt("id")));
		// A shop without a position comes after those with one and shows no distance, also in a
		// row that showed one before.
		ListShopActivity mine = shops("play", true);
		assertEquals(List.of(List.of("中餐馆", "中餐馆路1号", "类别：中餐", "0m"), List.of("无址小馆", "无址小馆路1号", "类别：中餐", "")),
				rows(mine.shopListView));
		View row = mine.shopListView.getChildAt(mine.shopListView.getHeaderViewsCount());
		// Passing the first row as convertView makes the adapter reuse a view that already shows
		// 0m for the shop without a position.
		mine.shopAdapter.getView(1, row, mine.shopListView);
		assertEquals("", ((TextView) row.findViewById(R.id.post_distance)).getText().toString());

		// A refused cancel keeps the favour on the server and leaves the cancel listener in place,
		// so the next click cancels again.
		clickRefused(favourite, () -> "取消收藏失败".equals(ShadowToast.getTextOfLatestToast()), "13800000001");
		assertTrue(favoured(2, shop.getInt("id")));
		assertTrue(shadowOf(favourite).getOnClickListener() instanceof CancelShopFavoriteClickListener);

		favourite.performClick();
		waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(favoured(2, shop.getInt("id")));

		// With the server's tokens cleared my session is refused, so adding fails and the button
		// keeps its add listener.
		server.tokens.clear();
		favourite.performClick();
		waitFor(() -> "添加收藏失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(favoured(2, shop.getInt("id")));
		assertTrue(shadowOf(favourite).getOnClickListener() instanceof AddFavoriteClickListener);
	}

	@Test
	public void aNewShopWithAPhotoAndATypeIsKeptAtMyZone() throws Exception {
		ListShopActivity list = open(ListShopActivity.class, new Intent().putExtra("zoneId", ZONE).putExtra("shopType", "life"));
		topRight(list).performClick();
		NewShopActivity form = open(NewShopActivity.class, next(list));
		form.nameEditText.setText("好药房");
		form.addressEditText.setText("阳光路2号");
		form.phoneEditText.setText("010-5678");
		form.introEditText.setText("二十四小时");
		// Spinner position 3 must come back as type 4 named 药店.
		form.typeSpinner.setSelection(3);
		addPhoto(form, R.id.cmp_add_photo, "shop photo");
		form.findViewById(R.id.service_add_button).performClick();
		waitFor(() -> "添加成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(form.isFinishing());

		// The only shop on the server, since this test seeds none.
		JSONObject shop = server.shopPaths.shops.values().iterator().next();
		assertEquals(me, shop.getInt("userId"));
		assertEquals("好药房", shop.getString("title"));
		assertEquals("阳光路2号", shop.getString("address"));
		assertEquals("010-5678", shop.getString("phone"));
		assertEquals("二十四小时", shop.getString("desc"));
		assertEquals(4, shop.getInt("type"));
		assertEquals("药店", shop.getString("typeName"));
		// The new shop takes baiduX 39.9, my zone's position.
		assertEquals(39.9, shop.getDouble("baiduX"), 0);
		// pic names the key under which the uploaded photo is kept in server.files.
		assertNotNull(server.files.get(shop.getString("pic")));
	}

	/** Sends a reply from the screen's reply box. */
	static void reply(Activity activity, String content) {
		// The text field and send button are looked up inside the post_reply box, not in the whole
		// screen.
		View box = activity.findViewById(R.id.post_reply);
		((EditText) box.findViewById(R.id.cmp_reply_content)).setText(content);
		box.findViewById(R.id.cmp_send_reply).performClick();
	}

	/** Goods of the owner in the zone, kept by the server. */
	JSONObject goods(String title, String price, String picUrl) throws Exception {
		int id = ++server.lastId;
		// createdTime is 1700000000 plus the id, so later goods have later times; picUrl holds
		// server paths separated by ';', or an empty string for none.
		JSONObject goods = new JSONObject().put("id", id).put("userId", owner).put("zoneId", ZONE).put("zoneName", "阳光小区")
				.put("userName", "老板").put("mobile", "13900000001").put("price", price).put("title", title)
				.put("content", title + "，八成新").put("createdTime", 1700000000 + id).put("picUrl", picUrl).put("cityId", 1)
				.put("baiduX", 39.9).put("baiduY", 116.4);
		server.shopPaths.goods.put(id, goods);
		return goods;
	}

	/** A goods list opened with the intent, once it shows its rows. */
	ListGoodsActivity goodsList(Intent intent) throws Exception {
		ListGoodsActivity list = open(ListGoodsActivity.class, intent);
		waitFor(() -> !rows(list.adapterView).isEmpty());
		return list;
	}

	@Test
	public void zoneGoodsAreListedAndOneOpensWithRepliesAndAFavouriteThatListsItInMyFavourites() throws Exception {
		JSONObject bike = goods("旧自行车", "50", "trade/1.jpg;trade/2.jpg");
		// put changes the very object kept in the server's map, moving this goods to zone 8 so
		// zone 7's list leaves it out.
		goods("别处的书", "5", "").put("zoneId", 8);

		ListGoodsActivity list = goodsList(new Intent().putExtra("zoneId", ZONE));
		// Row columns: title, price with 元, seller nick, zone name, distance.
		assertEquals(List.of(List.of("旧自行车", "50元", "老板", "阳光小区", "0m")), rows(list.adapterView));
		clickRow(list.adapterView, 0);
		GoodsDetailActivity detail = open(GoodsDetailActivity.class, next(list));
		waitFor(() -> "老板".equals(text(detail, R.id.post_nick)));
		assertEquals("旧自行车", text(detail, R.id.top_nav_title));
		assertTrue(texts(detail.findViewById(android.R.id.content)).containsAll(List.of("旧自行车，八成新", "50元", "Tel：13900000001")));
		// The two paths in picUrl give two image cells.
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.post_images_1)).getChildCount());

		reply(detail, "还在吗？");
		waitFor(() -> texts(detail.findViewById(R.id.reply_list)).contains("还在吗？"));
		JSONObject reply = server.postPaths.replies.values().iterator().next();
		// A goods reply is stored with type 4 and the goods id as target.
		assertEquals(4, reply.getInt("type"));
		assertEquals(bike.getInt("id"), reply.getInt("targetId"));

		topRight(detail).performClick();
		waitFor(() -> "添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(favoured(1, bike.getInt("id")));
		// Favourite goods are listed by user id with the listFavourite flag.
		ListGoodsActivity favourites = goodsList(new Intent().putExtra("userId", me).putExtra("listFavourite", true));
		assertEquals(List.of(List.of("旧自行车", "50元", "老板", "阳光小区", "0m")), rows(favourites.adapterView));
	}

	@Test
	public void goodsDetailOpensTheSellerWithTheirGoodsPhotosShareAndAMessageToAFriend() throws Exception {
		JSONObject bike = goods("旧自行车", "50", "trade/1.jpg;trade/2.jpg");
		// This goods is mine, so the seller's list opened later must hold only the owner's goods.
		goods("我的台灯", "20", "").put("userId", me);
		Intent intent = new Intent().putExtra("goodId", bike.getInt("id"));
		GoodsDetailActivity stranger = open(GoodsDetailActivity.class, intent);
		// As a stranger the detail offers a friend request and hides the message button; poster
		// set means the seller has loaded.
		waitFor(() -> stranger.poster != null && stranger.findViewById(R.id.send_friend_request).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, stranger.findViewById(R.id.send_msg).getVisibility());
		stranger.findViewById(R.id.send_friend_request).performClick();
		Intent request = next(stranger);
		assertOpens(FriendRequestActivity.class, request);
		assertEquals(owner, request.getIntExtra("userId", 0));

		// Friendship is stored both ways on the server; a new detail from the same intent then
		// shows the message button.
		server.peoplePaths.friends.computeIfAbsent(me, id -> new HashSet<>()).add(owner);
		server.peoplePaths.friends.computeIfAbsent(owner, id -> new HashSet<>()).add(me);
		GoodsDetailActivity detail = open(GoodsDetailActivity.class, intent);
		waitFor(() -> detail.findViewById(R.id.send_msg).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.send_msg).performClick();
		Intent message = next(detail);
		assertOpens(SendMessageActivity.class, message);
		// The chat opens with the seller as the other party.
		assertEquals(owner, message.getIntExtra("fromUserId", 0));
		assertEquals("老板", message.getStringExtra("fromUserName"));

		detail.findViewById(R.id.post_image).performClick();
		Intent profile = next(detail);
		assertOpens(UserProfileActivity.class, profile);
		assertEquals(owner, profile.getIntExtra("userId", 0));
		UserProfileActivity seller = open(UserProfileActivity.class, profile);
		// The profile shows five items once loaded; goods_list opens the seller's goods list.
		waitFor(() -> seller.profileItems.getChildCount() == 5);
		seller.findViewById(R.id.goods_list).performClick();
		assertEquals(List.of("旧自行车"), rows(goodsList(next(seller)).adapterView).stream().map(row -> row.get(0)).toList());

		((ViewGroup) ((ViewGroup) detail.findViewById(R.id.post_images_1)).getChildAt(1)).getChildAt(0).performClick();
		// Clicking the second image cell opens the gallery at position 1, with server.url()
		// prefixed to each path from picUrl.
		Intent photos = next(detail);
		assertOpens(PhotoGalleryActivity.class, photos);
		assertEquals(List.of(server.url() + "trade/1.jpg", server.url() + "trade/2.jpg"), photos.getStringArrayListExtra("photoUrls"));
		assertEquals(1, photos.getIntExtra("startPosition", 0));

		detail.findViewById(R.id.share).performClick();
		Intent share = next(detail);
		assertEquals("旧自行车", share.getStringExtra("text"));
		// Sharing sends the title as text and the first picture as image.
		assertEquals(server.url() + "trade/1.jpg", share.getStringExtra("image_url"));
	}

	@Test
	public void publishedGoodsWithPhotosAreKeptAndListedAsMineButNotWithoutATitleOrPrice() throws Exception {
		ListGoodsActivity mine = open(ListGoodsActivity.class, new Intent().putExtra("listOwn", true));
		topRight(mine).performClick();
		NewGoodsActivity form = open(NewGoodsActivity.class, next(mine));
		// The mobile field starts with my login phone.
		assertEquals("13800000001", ((EditText) form.findViewById(R.id.post_mobile)).getText().toString());
		form.findViewById(R.id.post_publish).performClick();
		// Title is checked before price; each empty field stops the publish with a toast, and no
		// goods/newGoods request reaches the server.
		assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.post_title)).setText("婴儿车");
		form.findViewById(R.id.post_publish).performClick();
		assertEquals("价格不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(server.calls.contains("goods/newGoods"));

		((EditText) form.findViewById(R.id.post_price)).setText("120");
		((EditText) form.findViewById(R.id.post_content)).setText("九成新");
		// Two photos are uploaded and their keys joined with ';' into picUrl.
		addPhoto(form, R.id.cmp_add_photo, "one");
		addPhoto(form, R.id.cmp_add_photo, "two");
		form.findViewById(R.id.post_publish).performClick();
		waitFor(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(form.isFinishing());

		JSONObject goods = server.shopPaths.goods.values().iterator().next();
		assertEquals(me, goods.getInt("userId"));
		assertEquals(ZONE, goods.getInt("zoneId"));
		assertEquals("婴儿车", goods.getString("title"));
		assertEquals("120", goods.getString("price"));
		assertEquals("13800000001", goods.getString("mobile"));
		assertEquals("九成新", goods.getString("content"));
		String[] pics = goods.getString("picUrl").split(";");
		assertEquals(2, pics.length);
		assertNotNull(server.files.get(pics[0]));
		assertNotNull(server.files.get(pics[1]));
		// Nick and zone name come from my user record.
		assertEquals(List.of(List.of("婴儿车", "120元", "我", "阳光小区", "0m")),
				rows(goodsList(new Intent().putExtra("listOwn", true)).adapterView));
	}

	@Test
	public void aCouponPostedForMyShopKeepsItsDatesAndIsListedNearTheZoneWithItsShop() throws Exception {
		// The shop becomes mine by changing the stored object's userId.
		JSONObject mine = shop(4, "药店", "好药房", 39.902, 116.4);
		mine.put("userId", me);
		// A coupon at 41.0, outside the zone, so the zone's coupon list starts empty and shows a
		// single placeholder row.
		coupon(shop(1, "超市", "外地超市", 41.0, 116.4), "远处的券", 1700000000, 1800000000);
		ListCouponActivity none = open(ListCouponActivity.class, new Intent().putExtra("zoneId", ZONE));
		waitFor(() -> rows(none.listView).equals(List.of(List.of("暂无内容"))));

		NewCouponActivity form = open(NewCouponActivity.class, new Intent().putExtra("shopId", mine.getInt("id")));
		((EditText) form.findViewById(R.id.coupon_content)).setText("满百减二十");
		// DatePicker months are zero-based, so months 0 and 1 must come back as months 01 and 02
		// once the dates are saved as seconds and formatted.
		form.fromDatePicker.updateDate(2025, 0, 10);
		form.toDatePicker.updateDate(2025, 1, 20);
		form.findViewById(R.id.coupon_add_button).performClick();
		waitFor(() -> "发表成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Filtered by owner, since the far coupon is in the same map.
		JSONObject coupon = server.shopPaths.coupons.values().stream().filter(c -> c.optInt("userId") == me).findFirst().get();
		assertEquals(mine.getInt("id"), coupon.getInt("shopId"));
		assertEquals("满百减二十", coupon.getString("content"));
		assertEquals("2025-01-10", DateStringUtils.formatDate(coupon.getInt("fromTime")));
		assertEquals("2025-02-20", DateStringUtils.formatDate(coupon.getInt("toTime")));

		ListCouponActivity list = open(ListCouponActivity.class, new Intent().putExtra("zoneId", ZONE));
		waitFor(() -> !rows(list.listView).isEmpty());
		assertEquals(1, rows(list.listView).size());
		// containsAll because a row holds more texts; the validity range is split over two views,
		// the second starting with a space.
		assertTrue(rows(list.listView).get(0).containsAll(List.of("满百减二十", "店铺: 好药房", "地址: 好药房路1号",
				"电话: 010-1234", "有效期: 2025-01-10", " 到 2025-02-20")));
	}

	JSONObject merchant(String name, String bonus) throws Exception {
		int id = ++server.lastId;
		// picUrl and logo are built from the id; title is name + 店, which is what the search list
		// shows.
		JSONObject merchant = new JSONObject().put("id", id).put("name", name).put("phone", "010-8888").put("address", name + "街")
				.put("picUrl", "merchant/" + id + ".jpg").put("title", name + "店").put("logo", "merchant/logo" + id + ".jpg")
				.put("summary", name + "的介绍").put("memberBonus", bonus);
		server.merchants.put(id, merchant);
		return merchant;
	}

	boolean subscribed(JSONObject merchant) throws Exception {
		// A merchant nobody subscribed to has no entry, and getOrDefault turns that into an empty
		// set.
		return server.shopPaths.subscribers.getOrDefault(merchant.getInt("id"), Set.of()).contains(me);
	}

	static int imageOf(View view) {
		// The toggle's state is read from the drawable resource its image was created from, via
		// Robolectric's shadow.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/** Clicks the view while logged out, waits for the server's refusal on the path, logs in again. */
	void refused(View view, String path) throws Exception {
		clickRefused(view, () -> server.calls.contains(path) && !ShadowDialog.getLatestDialog().isShowing(), "13800000001");
	}

	@Test
	public void aFoundMerchantIsSubscribedFromItsDetailListedInMySubscriptionsThenUnsubscribed() throws Exception {
		JSONObject grill = merchant("老王烧烤", "会员九折");
		// A second merchant that the keyword must not match.
		merchant("小李理发", "剪发八折");

		SearchMerchantActivity search = open(SearchMerchantActivity.class, null);
		((EditText) search.findViewById(R.id.queryKeyword)).setText("烧烤");
		search.findViewById(R.id.queryHouseButton).performClick();
		waitFor(() -> !rows(search.listView).isEmpty());
		assertEquals(List.of(List.of("老王烧烤店")), rows(search.listView));
		clickRow(search.listView, 0);
		MerchantDetailActivity detail = open(MerchantDetailActivity.class, next(search));
		ViewGroup items = detail.findViewById(R.id.set_list);
		// Three items once loaded: item 0 holds the toggle, item 2 opens the member bonus.
		waitFor(() -> items.getChildCount() == 3);
		assertEquals("老王烧烤店", text(detail, R.id.post_title));
		assertEquals("老王烧烤的介绍", text(detail, R.id.post_summary));
		View toggle = items.getChildAt(0).findViewById(R.id.toggle);
		assertEquals(R.drawable.btn_check_off_normal, imageOf(toggle));
		// A refused subscription leaves the toggle off.
		refused(toggle, "merchant/subscribe");
		assertEquals(R.drawable.btn_check_off_normal, imageOf(toggle));

		// Logged in, the toggle turns on only after the server records the subscription.
		toggle.performClick();
		waitFor(() -> imageOf(toggle) == R.drawable.btn_check_on_normal);
		assertTrue(subscribed(grill));
		ListSubscribedMerchantActivity mine = open(ListSubscribedMerchantActivity.class, null);
		waitFor(() -> !rows(mine.merchantListView).isEmpty());
		assertEquals(List.of(List.of("老王烧烤店")), rows(mine.merchantListView));

		items.getChildAt(2).performClick();
		MerchantBonusActivity bonus = open(MerchantBonusActivity.class, next(detail));
		assertEquals("会员九折", text(bonus, R.id.bonus_content));
		assertEquals("老王烧烤", text(bonus, R.id.merchat_name));

		// A refused unsubscribe likewise leaves the toggle on and me subscribed.
		refused(toggle, "merchant/unsubscribe");
		assertEquals(R.drawable.btn_check_on_normal, imageOf(toggle));
		assertTrue(subscribed(grill));
		toggle.performClick();
		waitFor(() -> imageOf(toggle) == R.drawable.btn_check_off_normal);
		assertFalse(subscribed(grill));
	}

	/** A merchant offer, with a shake draw that opened startedAgo seconds ago, delivered by the message sync. */
	JSONObject offer(JSONObject merchant, int startedAgo) throws Exception {
		int id = ++server.lastId;
		// extraInfo is a JSON string holding shake 1 and a start of now minus startedAgo seconds,
		// so a negative startedAgo lies ahead: -600 starts ten minutes on; the content holds the
		// merchant's name, which tapShake matches on.
		JSONObject msg = new JSONObject().put("id", id).put("merchantId", merchant.getInt("id")).put("title", "摇一摇")
				.put("content", "<p>" + merchant.getString("name") + "五折</p>").put("extraInfo", new JSONObject().put("shake", 1)
						.put("startTime", StubServer.now() - startedAgo).toString())
				.put("createdTime", StubServer.now()).put("url", "");
		server.merchantMsgs.put(id, msg);
		// Syncs so the app has the offer before any screen opens.
		MessageApi.syncAll();
		return msg;
	}

	@Test
	public void merchantMessagesShowTheSyncedOffersAndNoticesAndOpenTheMerchant() throws Exception {
		JSONObject grill = merchant("老王烧烤", "会员九折");
		offer(grill, 0);
		int id = ++server.lastId;
		// A notice without extraInfo, kept in the custom-message map; the next syncAll brings it
		// in.
		server.merchantCustomMsgs.put(id, new JSONObject().put("id", id).put("merchantId", grill.getInt("id"))
				.put("title", "新店开张").put("content", "<p>新店开张</p>").put("createdTime", StubServer.now()));
		MessageApi.syncAll();

		ListMerchantMsgActivity offers = open(ListMerchantMsgActivity.class, new Intent().putExtra("merchantId", grill.getInt("id")));
		waitFor(() -> !rows(offers.listView).isEmpty());
		View row = offers.listView.getChildAt(0);
		// The offer's html reaches the WebView unchanged through loadDataWithBaseURL.
		assertEquals("<p>老王烧烤五折</p>", shadowOf((WebView) row.findViewById(R.id.webView_content)).getLastLoadDataWithBaseURL().data);
		// The merchant's html is shown with its scripts off.
		assertFalse(((WebView) row.findViewById(R.id.webView_content)).getSettings().getJavaScriptEnabled());
		// An offer with shake set shows its shake button.
		assertEquals(View.VISIBLE, row.findViewById(R.id.shake_lucky).getVisibility());
		topRight(offers).performClick();
		Intent merchant = next(offers);
		assertOpens(MerchantDetailActivity.class, merchant);
		assertEquals(grill.getInt("id"), merchant.getIntExtra("merchantId", 0));

		ListMerchantCustomMsgActivity notices = open(ListMerchantCustomMsgActivity.class,
				new Intent().putExtra("merchantId", grill.getInt("id")));
		waitFor(() -> !rows(notices.listView).isEmpty());
		WebView notice = (WebView) notices.listView.getChildAt(0).findViewById(R.id.webView_content);
		assertEquals("<p>新店开张</p>", shadowOf(notice).getLastLoadDataWithBaseURL().data);
		assertFalse(notice.getSettings().getJavaScriptEnabled());
		topRight(notices).performClick();
		assertEquals(grill.getInt("id"), next(notices).getIntExtra("merchantId", 0));
	}

	/** Taps the shake button of the merchant's offer on its offers screen. */
	ListMerchantMsgActivity tapShake(JSONObject merchant) throws Exception {
		ListMerchantMsgActivity offers = open(ListMerchantMsgActivity.class, new Intent().putExtra("merchantId", merchant.getInt("id")));
		waitFor(() -> !rows(offers.listView).isEmpty());
		// Taps the shake button in every laid-out row whose html contains the merchant's name, so
		// with several merchants' offers only the matching ones are tapped.
		for (int i = 0; i < offers.listView.getChildCount(); i++) {
			View row = offers.listView.getChildAt(i);
			if (shadowOf((WebView) row.findViewById(R.id.webView_content)).getLastLoadDataWithBaseURL().data
					.contains(merchant.getString("name")))
				row.findViewById(R.id.shake_lucky).performClick();
		}
		return offers;
	}

	/** Opens the shake screen from the offer and shakes the phone. */
	ShakeLuckyActivity shake(JSONObject merchant) throws Exception {
		ShakeLuckyActivity shake = open(ShakeLuckyActivity.class, next(tapShake(merchant)));
		// One accelerometer event with x at 20 goes to the screen's listeners; the sensor must be
		// registered first, or getDefaultSensor finds none.
		shadowOf(shake.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(shake.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {20, 0, 9.8f}).build());
		return shake;
	}

	@Test
	public void shakingInAnOpenDrawJoinsItOnceAndListsTheEntrantsButNotBeforeItOpens() throws Exception {
		// Every media source gets a default MediaInfo so the shadow player accepts the sounds, and
		// an accelerometer is added for the shake screens to find.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		JSONObject grill = merchant("老王烧烤", "会员九折");
		JSONObject later = merchant("小李理发", "剪发八折");
		// grill's draw opened ten seconds ago; later's opens in ten minutes.
		JSONObject draw = offer(grill, 10);
		offer(later, -600);

		// Shaking before the start shows the wrong-time message and records no entry.
		ShakeLuckyActivity early = shake(later);
		waitFor(() -> "时间不对，请查看具体的摇一摇抽奖时间!".equals(early.infoView.getText().toString()));
		assertTrue(server.shopPaths.shakes.isEmpty());

		// Shaking in the open draw records one entry and opens the results for this offer's id.
		ShakeLuckyActivity shake = shake(grill);
		Intent results = next(shake);
		assertOpens(ListShakeResultActivity.class, results);
		assertEquals(draw.getInt("id"), results.getIntExtra("msgId", 0));
		JSONObject entry = server.shopPaths.shakes.values().iterator().next();
		assertEquals(me, entry.getInt("userId"));
		ListShakeResultActivity list = open(ListShakeResultActivity.class, results);
		ListView entrants = list.findViewById(R.id.shake_result_list);
		waitFor(() -> !rows(entrants).isEmpty());
		// Entrant row: rank, nick, zone name.
		assertEquals(List.of(List.of("1", "我", "阳光小区")), rows(entrants));

		// Tapping shake again after joining goes straight to the results, and the server still
		// holds one entry.
		assertOpens(ListShakeResultActivity.class, next(tapShake(grill)));
		assertEquals(1, server.shopPaths.shakes.size());
	}
}
