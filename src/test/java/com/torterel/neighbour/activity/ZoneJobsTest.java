/*
 * Drives the zone screens end to end against the backend held in server. Each test seeds houses,
 * zones, users, favours or notices straight into its maps, then opens an activity and acts on its
 * views. It then checks both the next intent the screen started and what the backend now stores.
 * me must run before a screen opens, because it registers and logs in the account whose zone and
 * city the screens read. Each activity is opened on its own, so a result passed between screens is
 * fed back by hand with receiveResult.
 */
package com.torterel.neighbour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.torterel.neighbour.BackendTest;
import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.view.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The zones: choosing a home zone, making one, its pages, neighbours, favourites and notices. */
public class ZoneJobsTest extends BackendTest {

	/**
	 * Seeds a house under its own id in zonePaths.houses, with an address made from the title.
	 * baiduX holds the longitude and baiduY the latitude: the location test puts its GPS point of
	 * longitude 116.4, latitude 39.9 on the house at x 116.40, y 39.90.
	 */
	private void house(int id, String title, double x, double y, int cityId) throws Exception {
		JSONObject house = new JSONObject().put("id", id).put("title", title).put("address", title + "路1号")
				.put("baiduX", x).put("baiduY", y).put("cityId", cityId).put("geoHash", "").put("pic", "");
		server.zonePaths.houses.put(id, house);
	}

	/**
	 * Takes the next id from server.lastId, the same counter the favour and notice seeds below
	 * advance, so a zone id never collides with theirs; houses keep their own ids and do not touch
	 * it.
	 */
	private int zone(String name, double x, double y, int cityId) throws Exception {
		int id = ++server.lastId;
		server.zones.put(id, new JSONObject().put("id", id).put("cityId", cityId).put("name", name)
				.put("address", "").put("baiduX", x).put("baiduY", y).put("pic", "").put("geoHash", ""));
		return id;
	}

	/** A logged-in account living in the zone (0: none). */
	private int me(String phone, int zoneId) throws Exception {
		int id = register(phone, "secret");
		// Unless the zone is 0, it must already be in server.zones, since its cityId is copied
		// onto the user. The nick is 我 plus the phone's last two digits, so 13900000060 becomes
		// 我60, which the notice test reads back.
		server.users.get(id).put("zoneId", zoneId).put("nick", "我" + phone.substring(9))
				.put("cityId", zoneId == 0 ? 0 : server.zones.get(zoneId).getInt("cityId"));
		// The login comes after the edits above, so it follows the zone and city just written.
		logIn(phone, "secret");
		return id;
	}

	/** The text of the view with the id in the adapter's row at the position, as the list shows it. */
	private static String rowText(ListView list, int position, int id) {
		// Builds a fresh row with no view to reuse, so it reads what the adapter binds for that
		// position even if the list never laid that row out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Clicks the row of the layout's list whose post_name reads text. */
	private static void clickRow(Activity activity, int listId, String text) {
		ViewGroup rows = (ViewGroup) activity.findViewById(listId);
		// Searches only the rows laid out as child views, so the wanted row must be on screen; the
		// first match is clicked and the search stops.
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.post_name);
			if (name != null && name.getText().toString().equals(text)) {
				rows.getChildAt(i).performClick();
				return;
			}
		}
		// A missing row fails the test here rather than letting it go on with no screen opened.
		throw new AssertionError("no row " + text);
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.top_nav_title)).getText().toString();
	}

	/** Taps the list's load-more footer. */
	private static void loadMore(PullToRefreshListView list) {
		// The footer is the adapter's last item, at count minus one; it is built fresh and
		// clicked.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	private JSONObject zoneNamed(String name) throws Exception {
		// Scans the zones and returns the first with that name, or null when none has it; the
		// tests give their zones distinct names.
		for (JSONObject zone : server.zones.values())
			if (zone.getString("name").equals(name))
				return zone;
		return null;
	}

	@Test
	public void pickingAHouseAroundMyLocationMakesItsZoneMyHome() throws Exception {
		// The account starts with no home zone and city 0.
		int me = me("13900000001", 0);
		// Their ids do not follow their distance.
		house(1, "月光花园", 116.43, 39.92, 1000);
		house(2, "阳光小区", 116.40, 39.90, 1000);
		house(3, "星光苑", 116.41, 39.91, 1000);
		// The fourth house is in city 2000, far from the GPS point, and is left out of the list
		// below.
		house(4, "浦江小区", 121.47, 31.23, 2000);
		// GPS is enabled and given a location at latitude 39.9, longitude 116.4, the exact point
		// of house 2.
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		shadowOf(locations).simulateLocation(here);

		SelectZoneActivity select = open(SelectZoneActivity.class, null);
		waitFor(() -> select.adapter != null);
		// Rows come nearest first. House 2 is at distance 0, house 3 is 0.01 degrees off on each
		// axis, and house 1 is 0.03 and 0.02 off. So the order is 2, 3, 1 while the ids run 1, 2,
		// 3.
		assertEquals(3, select.listView.getAdapter().getCount());
		assertEquals("阳光小区", rowText(select.listView, 0, R.id.post_name));
		assertEquals("星光苑", rowText(select.listView, 1, R.id.post_name));
		assertEquals("月光花园", rowText(select.listView, 2, R.id.post_name));
		assertEquals("我不住在以上小区，我要搜小区", select.nextButton.getText().toString());

		// Picking house 2 creates a zone for it, found by the house's title. That zone becomes the
		// user's home both on the backend and in the session.
		select.listView.performItemClick(null, 0, 0);
		Intent home = next(select);
		assertOpens(HomePageActivity.class, home);
		JSONObject zone = zoneNamed("阳光小区");
		assertEquals(zone.getInt("id"), home.getIntExtra("zoneId", 0));
		assertEquals(1000, zone.getInt("cityId"));
		assertEquals(zone.getInt("id"), server.users.get(me).getInt("zoneId"));
		assertEquals(zone.getInt("id"), CommonUtils.getUserSession().getZoneId());
		// The selector finishes after handing over to the home page.
		assertTrue(select.isFinishing());
	}

	@Test
	public void searchingAHouseOfACityAreaMakesItsZoneMyHomeAndAnEmptyKeywordIsRefused() throws Exception {
		int me = me("13900000002", 0);
		house(1, "翠苑一区", 120.10, 30.28, 6174);
		house(2, "翠苑二区", 120.11, 30.29, 6174);
		house(3, "翠苑三区", 113.30, 23.10, 3000);

		SelectZoneActivity select = open(SelectZoneActivity.class, null);
		// The button under the list leads through a province, then a city, to the keyword search
		// titled with that city.
		select.nextButton.performClick();
		Intent cities = next(select);
		assertOpens(SelectCityActivity.class, cities);
		SelectCityActivity city = open(SelectCityActivity.class, cities);
		clickRow(city, R.id.list_city, "浙江");
		Intent areas = next(city);
		assertOpens(SelectAreaActivity.class, areas);
		SelectAreaActivity area = open(SelectAreaActivity.class, areas);
		clickRow(area, R.id.list_city, "杭州市");
		Intent searchIntent = next(area);
		assertOpens(SelectSearchZoneActivity.class, searchIntent);
		SelectSearchZoneActivity search = open(SelectSearchZoneActivity.class, searchIntent);
		assertEquals("杭州市", title(search));

		search.findViewById(R.id.post_search).performClick();
		// An empty keyword is caught before any request: the toast shows and house/get was never
		// called.
		assertEquals("小区关键字不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(server.calls.contains("house/get"));

		((EditText) search.findViewById(R.id.queryKeyword)).setText("翠苑");
		search.findViewById(R.id.post_search).performClick();
		waitFor(() -> search.adapter != null);
		// House 3 also matches the keyword but is in city 3000. So only the two houses in city
		// 6174, the city picked as 杭州市, are listed.
		assertEquals(2, search.listView.getAdapter().getCount());
		assertEquals("翠苑一区", rowText(search.listView, 0, R.id.post_name));
		assertEquals("翠苑二区", rowText(search.listView, 1, R.id.post_name));

		// Position 1 is the second row, 翠苑二区. Its new zone takes the house's cityId, and the
		// user's cityId follows it.
		search.listView.performItemClick(null, 1, 1);
		Intent home = next(search);
		assertOpens(HomePageActivity.class, home);
		JSONObject zone = zoneNamed("翠苑二区");
		assertEquals(6174, zone.getInt("cityId"));
		assertEquals(zone.getInt("id"), home.getIntExtra("zoneId", 0));
		assertEquals(zone.getInt("id"), server.users.get(me).getInt("zoneId"));
		assertEquals(6174, server.users.get(me).getInt("cityId"));
	}

	@Test
	public void aZoneMadeOnTheMapIsKeptAndEntered() throws Exception {
		int me = me("13900000003", 0);
		// Opens the search straight from an intent carrying the city, without going through the
		// province and city screens.
		Intent searchIntent = new Intent().putExtra("cityId", 6174).putExtra("cityName", "杭州市");
		SelectSearchZoneActivity search = open(SelectSearchZoneActivity.class, searchIntent);
		((EditText) search.findViewById(R.id.queryKeyword)).setText("新天地");
		// The typed keyword goes with the add button to NewZoneActivity, which shows it as the
		// zone name.
		search.findViewById(R.id.add_zone).performClick();
		Intent newZone = next(search);
		assertOpens(NewZoneActivity.class, newZone);

		NewZoneActivity make = open(NewZoneActivity.class, newZone);
		assertEquals("新天地", ((EditText) make.findViewById(R.id.zone_name)).getText().toString());
		// GeoPoint takes microdegrees, latitude first: 30270000 and 120150000 are 30.27 and
		// 120.15. After the map click this centre is what gets saved, as baiduY and baiduX.
		make.mapView.getController().setCenter(new GeoPoint(30270000, 120150000));
		make.mapView.performClick();
		((EditText) make.findViewById(R.id.zone_name)).setText("新天地花园");
		make.findViewById(R.id.post_add).performClick();
		waitFor(make::isFinishing);

		JSONObject zone = zoneNamed("新天地花园");
		assertEquals(6174, zone.getInt("cityId"));
		assertEquals(120.15, zone.getDouble("baiduX"), 1e-4);
		assertEquals(30.27, zone.getDouble("baiduY"), 1e-4);
		// Only the first five geohash characters are compared. They name a cell several kilometres
		// wide, so the check does not hang on rounding of the point.
		assertEquals("wtmkn", zone.getString("geoHash").substring(0, 5));
		Intent made = shadowOf(make).getResultIntent();
		// Result code 1 and the new id in the id extra are the result returned. Fed back to the
		// search screen below, that result opens the home page with the zone and stores it as the
		// user's home.
		assertEquals(1, shadowOf(make).getResultCode());
		assertEquals(zone.getInt("id"), made.getIntExtra("id", 0));

		shadowOf(search).receiveResult(newZone, 1, made);
		Intent home = next(search);
		assertOpens(HomePageActivity.class, home);
		assertEquals(zone.getInt("id"), home.getIntExtra("zoneId", 0));
		assertEquals(zone.getInt("id"), server.users.get(me).getInt("zoneId"));
	}

	@Test
	public void aNewZoneNeedsANameAndAPointAndAnExistingOneComesBackAsItself() throws Exception {
		me("13900000004", 0);
		int old = zone("新天地花园", 120.15, 30.27, 6174);
		// The empty zoneName extra leaves the name field blank, so the first check fails.
		Intent intent = new Intent().putExtra("cityId", 6174).putExtra("cityName", "杭州市").putExtra("zoneName", "");
		NewZoneActivity make = open(NewZoneActivity.class, intent);
		// The name is checked first, then the map point; neither failure sends zone/addZone.
		make.findViewById(R.id.post_add).performClick();
		assertEquals("小区全称不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) make.findViewById(R.id.zone_name)).setText("新天地花园");
		make.findViewById(R.id.post_add).performClick();
		assertEquals("请标注小区位置！", ShadowToast.getTextOfLatestToast());
		assertFalse(server.calls.contains("zone/addZone"));

		// The point 30.271, 120.151 is about 0.001 degrees from the seeded zone. Saving returns
		// that zone's id instead of adding a zone, and the backend still holds only one.
		make.mapView.getController().setCenter(new GeoPoint(30271000, 120151000));
		make.mapView.performClick();
		make.findViewById(R.id.post_add).performClick();
		waitFor(make::isFinishing);
		assertEquals(old, shadowOf(make).getResultIntent().getIntExtra("id", 0));
		assertEquals(1, server.zones.size());
	}

	@Test
	public void aPointMarkedOnTheMapIsReturnedAndAnAddressSearchThatFindsNothingSaysSo() throws Exception {
		me("13900000005", 0);
		Intent intent = new Intent().putExtra("cityId", 6174).putExtra("cityName", "杭州市")
				.putExtra("bX", 120.1f).putExtra("bY", 30.2f);
		LocationZoneActivity mark = open(LocationZoneActivity.class, intent);
		// The confirm control is the first child of the right side of the top bar.
		View confirm = ((ViewGroup) mark.findViewById(R.id.top_nav_right)).getChildAt(0);

		mark.findViewById(R.id.post_search).performClick();
		assertEquals("小区地址不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) mark.findViewById(R.id.post_keyword)).setText("文三路");
		// A non-empty address that finds nothing gives a second, different toast.
		mark.findViewById(R.id.post_search).performClick();
		assertEquals("搜索失败，请输入更详细小区地址", ShadowToast.getTextOfLatestToast());

		// Marking 30.28, 120.13 and confirming finishes with code 1. The result has lX as the
		// longitude and lY as the latitude, both floats, and an empty lAddress.
		mark.mapView.getController().setCenter(new GeoPoint(30280000, 120130000));
		mark.mapView.performClick();
		confirm.performClick();
		assertTrue(mark.isFinishing());
		assertEquals(1, shadowOf(mark).getResultCode());
		Intent result = shadowOf(mark).getResultIntent();
		assertEquals(120.13f, result.getFloatExtra("lX", 0), 1e-4);
		assertEquals(30.28f, result.getFloatExtra("lY", 0), 1e-4);
		assertEquals("", result.getStringExtra("lAddress"));
	}

	@Test
	public void myZonePageShowsTheZoneAndItsRowsOpenTheirScreens() throws Exception {
		int zoneId = zone("阳光小区", 116.40, 39.90, 1000);
		me("13900000006", zoneId);
		// A second resident of the same zone, never logged in, brings the member count to 2.
		server.users.get(register("13900000007", "secret")).put("zoneId", zoneId);

		MyZonePageActivity page = open(MyZonePageActivity.class, new Intent());
		// The title fills in once the zone has loaded from the backend.
		waitFor(() -> title(page).equals("阳光小区"));
		assertEquals("小区成员(2人)", ((TextView) page.findViewById(R.id.item_users_tip)).getText().toString());

		// rows and screens are parallel arrays: the row at index i opens the screen at index i.
		// The play and life rows both open ListShopActivity.
		int[] rows = {R.id.item_users, R.id.to_search_zone, R.id.to_around_zone, R.id.to_search_merchant,
				R.id.item_goods, R.id.item_play, R.id.item_life, R.id.item_coupon};
		Class<?>[] screens = {ListNeighbourActivity.class, SearchHouseActivity.class, ListAroundZoneActivity.class,
				SearchMerchantActivity.class, ListGoodsActivity.class, ListShopActivity.class, ListShopActivity.class,
				ListSpecificMsgActivity.class};
		for (int i = 0; i < rows.length; i++) {
			page.findViewById(rows[i]).performClick();
			Intent opened = next(page);
			assertOpens(screens[i], opened);
			// Only the neighbours, goods, play and life rows, at indices 0 and 4 to 6, are checked
			// for the zoneId extra.
			if (i == 0 || i >= 4 && i <= 6)
				assertEquals(zoneId, opened.getIntExtra("zoneId", 0));
		}
	}

	@Test
	public void searchingZonesOfMyCityByNameOpensTheNeighboursOfOne() throws Exception {
		int zoneId = zone("阳光小区", 116.40, 39.90, 1000);
		int moon = zone("月光花园", 116.41, 39.91, 1000);
		// A zone in another city also matches the keyword. The single result shows the search
		// keeps to the user's city 1000.
		zone("月光小区", 121.47, 31.23, 2000);
		me("13900000008", zoneId);

		SearchHouseActivity search = open(SearchHouseActivity.class, new Intent());
		EditText keyword = (EditText) search.findViewById(R.id.search_bar).findViewById(R.id.queryKeyword);
		keyword.setText("月光");
		search.findViewById(R.id.search_bar).findViewById(R.id.queryHouseButton).performClick();
		waitFor(() -> search.adapter != null);
		assertEquals(1, search.adapter.getCount());
		assertEquals("月光花园", ((TextView) search.adapter.getView(0, null, search.listView)
				.findViewById(R.id.houseName)).getText().toString());
		// The row opens the neighbours of the zone found, passing its id.
		search.listView.performItemClick(null, 0, 0);
		Intent neighbours = next(search);
		assertOpens(ListNeighbourActivity.class, neighbours);
		assertEquals(moon, neighbours.getIntExtra("zoneId", 0));
	}

	@Test
	public void anotherZonesPageLoadsItsNameAndFavouritesItButKeepsItsNoticesToItsResidents() throws Exception {
		int zoneId = zone("阳光小区", 116.40, 39.90, 1000);
		int moon = zone("月光花园", 116.41, 39.91, 1000);
		int me = me("13900000009", zoneId);

		// This is a zone other than the user's own, so the notice entry is refused with a toast
		// and nothing opens.
		ZonePageActivity other = open(ZonePageActivity.class, new Intent().putExtra("zoneId", moon));
		waitFor(() -> ((TextView) other.findViewById(R.id.zoneName)).getText().toString().equals("月光花园"));
		other.findViewById(R.id.zone_notice).performClick();
		assertEquals("非本小区居民，不能查看", ShadowToast.getTextOfLatestToast());
		// A refused favour shows the button again.
		clickRefused(other.findViewById(R.id.favour_zone), () -> "添加收藏失败".equals(ShadowToast.getTextOfLatestToast()), "13900000009");
		assertEquals(View.VISIBLE, other.findViewById(R.id.favour_zone).getVisibility());
		// The stored favour names the user, the zone as targetId and type 3, the same type the
		// favourite-zone seeds below use. The button hides once the favour is kept.
		other.findViewById(R.id.favour_zone).performClick();
		waitFor(() -> !server.zonePaths.favours.isEmpty());
		JSONObject favour = server.zonePaths.favours.values().iterator().next();
		assertEquals(me, favour.getInt("userId"));
		assertEquals(moon, favour.getInt("targetId"));
		assertEquals(3, favour.getInt("type"));
		assertEquals(View.GONE, other.findViewById(R.id.favour_zone).getVisibility());

		// On the user's own zone the favour button stays hidden, and the notice row opens that
		// zone's notice list.
		ZonePageActivity mine = open(ZonePageActivity.class, new Intent().putExtra("zoneId", zoneId));
		assertEquals(View.GONE, mine.findViewById(R.id.favour_zone).getVisibility());
		assertEquals("阳光小区", ((TextView) mine.findViewById(R.id.zoneName)).getText().toString());
		mine.findViewById(R.id.zone_notice).performClick();
		Intent notices = next(mine);
		assertOpens(ListNoticeActivity.class, notices);
		assertEquals(zoneId, notices.getIntExtra("zoneId", 0));
	}

	@Test
	public void aZonesNeighboursAreShownAndTheZoneIsFavouredAndUnfavoured() throws Exception {
		int zoneId = zone("阳光小区", 116.40, 39.90, 1000);
		int moon = zone("月光花园", 116.41, 39.91, 1000);
		int me = me("13900000010", zoneId);
		int ann = register("13900000011", "secret");
		// Two residents live in the other zone while the user lives elsewhere, so the title counts
		// 2.
		server.users.get(ann).put("zoneId", moon).put("nick", "安");
		server.users.get(register("13900000012", "secret")).put("zoneId", moon).put("nick", "波");

		ListNeighbourActivity list = open(ListNeighbourActivity.class, new Intent().putExtra("zoneId", moon));
		waitFor(() -> list.adapter != null && title(list).equals("月光花园(2人)"));
		assertEquals(2, list.adapter.getCount());
		// Row 0 is 安, registered first; tapping its picture opens that user's profile by id.
		View first = list.adapter.getView(0, null, list.neighbourGrid);
		assertEquals("安", ((TextView) first.findViewById(R.id.post_nick)).getText().toString());
		first.findViewById(R.id.post_image).performClick();
		Intent profile = next(list);
		assertOpens(UserProfileActivity.class, profile);
		assertEquals(ann, profile.getIntExtra("userId", 0));

		// The favour control is the first child of the top bar's right side. It is only clicked
		// after favour/getFavour has been called, so the toggles below start from the loaded
		// state.
		View favour = ((ViewGroup) list.findViewById(R.id.top_nav_right)).getChildAt(0);
		waitFor(() -> server.calls.contains("favour/getFavour"));
		// Refused requests say so, and the next click asks again.
		clickRefused(favour, () -> "添加收藏失败".equals(ShadowToast.getTextOfLatestToast()), "13900000010");
		// After the refused add, a click that succeeds stores one favour for this zone and user. A
		// refused cancel then leaves it in place, and the next click removes it.
		favour.performClick();
		waitFor(() -> "添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject kept = server.zonePaths.favours.values().iterator().next();
		assertEquals(moon, kept.getInt("targetId"));
		assertEquals(me, kept.getInt("userId"));
		clickRefused(favour, () -> "取消收藏失败".equals(ShadowToast.getTextOfLatestToast()), "13900000010");
		favour.performClick();
		waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.zonePaths.favours.isEmpty());
	}

	@Test
	public void usersAroundMyZoneListAPageAtATimeAndRefreshToTheFirst() throws Exception {
		int zoneId = zone("阳光小区", 116.40, 39.90, 1000);
		int moon = zone("月光花园", 116.41, 39.91, 1000);
		int far = zone("浦江小区", 121.47, 31.23, 2000);
		me("13900000020", zoneId);
		// Eleven neighbours in the nearby zone get phones 13900000110 to 13900000120, built from
		// 139000001 and the numbers 10 to 20.
		for (int i = 0; i < 11; i++)
			server.users.get(register("139000001" + (10 + i), "secret")).put("zoneId", moon).put("nick", "邻" + i);
		// The one user in the far zone of city 2000 is never listed: the count tops out at 11, not
		// 12.
		server.users.get(register("13900000030", "secret")).put("zoneId", far);

		ListAroundUserActivity list = open(ListAroundUserActivity.class, new Intent());
		waitFor(() -> list.adapter != null);
		// The first page holds 10 users, the load-more footer adds the eleventh, and a refresh
		// starts over with the first page of 10.
		assertEquals(10, list.adapter.getCount());
		View row = list.adapter.getView(0, null, list.listView);
		assertEquals("月光花园", ((TextView) row.findViewById(R.id.post_zoneName)).getText().toString());
		loadMore(list.listView);
		waitFor(() -> list.adapter.getCount() == 11);
		list.listView.onRefreshing();
		waitFor(() -> list.adapter.getCount() == 10);
	}

	@Test
	public void zonesAroundMineListAPageAtATimeAndOpenTheirNeighbours() throws Exception {
		int zoneId = zone("阳光小区", 116.40, 39.90, 1000);
		me("13900000040", zoneId);
		int busiest = 0;
		for (int i = 0; i < 11; i++) {
			// Builds eleven zones 0.001 degrees of longitude apart. busiest keeps the id of the
			// sixth, 花园5, which alone gets a resident.
			int id = zone("花园" + i, 116.40 + i * 0.001, 39.91, 1000);
			busiest = i == 5 ? id : busiest;
		}
		server.users.get(register("13900000041", "secret")).put("zoneId", busiest);
		zone("浦江小区", 121.47, 31.23, 2000);

		ListAroundZoneActivity list = open(ListAroundZoneActivity.class, new Intent());
		waitFor(() -> list.adapter != null);
		assertEquals(10, list.adapter.getCount());
		View row = list.adapter.getView(0, null, list.listView);
		// 花园5 comes first even though 花园0 is both nearer the home zone and older by id, so the
		// order does not follow distance or id alone.
		assertEquals("花园5", ((TextView) row.findViewById(R.id.post_zoneName)).getText().toString());
		assertEquals("1位居民", ((TextView) row.findViewById(R.id.post_userCount)).getText().toString());
		row.performClick();
		Intent neighbours = next(list);
		assertOpens(ListNeighbourActivity.class, neighbours);
		assertEquals(busiest, neighbours.getIntExtra("zoneId", 0));

		// Of the thirteen zones seeded, eleven are listed across the two pages.
		loadMore(list.listView);
		waitFor(() -> list.adapter.getCount() == 11);
		list.listView.onRefreshing();
		waitFor(() -> list.adapter.getCount() == 10);
	}

	@Test
	public void myFavouriteZonesAreListedAndOneIsCancelled() throws Exception {
		int zoneId = zone("阳光小区", 116.40, 39.90, 1000);
		int moon = zone("月光花园", 116.41, 39.91, 1000);
		int star = zone("星光苑", 116.42, 39.92, 1000);
		int me = me("13900000050", zoneId);
		// Seeds two favours directly, with the next ids and type 3, for zones other than the home
		// one.
		for (int target : new int[] {moon, star}) {
			int id = ++server.lastId;
			server.zonePaths.favours.put(id, new JSONObject().put("id", id).put("userId", me).put("targetId", target).put("type", 3));
		}

		FavourZoneListActivity list = open(FavourZoneListActivity.class, new Intent());
		waitFor(() -> list.adapter != null && list.adapter.getCount() == 2);
		// Row 1 is the second favour, 星光苑. A long click and the dialog's positive button cancel it
		// on the backend and drop it from the list.
		View row = list.adapter.getView(1, null, list.listView);
		assertEquals("星光苑", ((TextView) row.findViewById(R.id.post_zoneName)).getText().toString());
		row.performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.adapter.getCount() == 1);
		assertEquals("月光花园", ((TextView) list.adapter.getView(0, null, list.listView)
				.findViewById(R.id.post_zoneName)).getText().toString());
		assertEquals(1, server.zonePaths.favours.size());
		assertEquals(moon, server.zonePaths.favours.values().iterator().next().getInt("targetId"));
	}

	@Test
	public void aNoticePostedInMyZoneIsListedOpenedAndRepliedTo() throws Exception {
		int zoneId = zone("阳光小区", 116.40, 39.90, 1000);
		int me = me("13900000060", zoneId);

		// Twenty older notices of the zone, with createdTime 1000 to 1019, fill the first page.
		for (int i = 0; i < 20; i++) {
			int id = ++server.lastId;
			server.zonePaths.notices.put(id, new JSONObject().put("id", id).put("userId", me).put("userName", "我60")
					.put("content", "旧公告" + i).put("picUrl", "").put("createdTime", 1000 + i).put("zoneId", zoneId));
		}

		ListNoticeActivity list = open(ListNoticeActivity.class, new Intent().putExtra("zoneId", zoneId));
		waitFor(() -> list.adapter != null);
		assertEquals(20, list.adapter.getCount());
		ViewGroup nav = (ViewGroup) list.findViewById(R.id.top_nav);
		// The post control is the last child of the top bar.
		nav.getChildAt(nav.getChildCount() - 1).performClick();
		Intent post = next(list);
		assertOpens(PostNoticeActivity.class, post);

		PostNoticeActivity write = open(PostNoticeActivity.class, post);
		write.findViewById(R.id.post_notice_button).performClick();
		assertEquals("请填写公告内容", ShadowToast.getTextOfLatestToast());
		// An empty notice is refused with a toast before notice/add is sent.
		assertFalse(server.calls.contains("notice/add"));
		((EditText) write.findViewById(R.id.notice_content)).setText("周六停水");
		write.findViewById(R.id.post_notice_button).performClick();
		waitFor(write::isFinishing);
		assertEquals(1, shadowOf(write).getResultCode());
		// The new notice is stored under the latest id, carrying this user and this zone.
		JSONObject notice = server.zonePaths.notices.get(server.lastId);
		assertEquals("周六停水", notice.getString("content"));
		assertEquals(me, notice.getInt("userId"));
		assertEquals(zoneId, notice.getInt("zoneId"));

		// Feeding the result back reloads the list, and the new notice heads it. The page stays at
		// 20, so the oldest notice moves to the second page, which load-more brings in as the
		// 21st.
		shadowOf(list).receiveResult(post, 1, null);
		waitFor(() -> ((TextView) list.adapter.getView(0, null, list.noticeListView)
				.findViewById(R.id.notice_content)).getText().toString().equals("周六停水"));
		assertEquals(20, list.adapter.getCount());
		loadMore(list.noticeListView);
		waitFor(() -> list.adapter.getCount() == 21);
		// List position 1, not 0, opens the newest notice, the one in adapter row 0.
		list.noticeListView.performItemClick(null, 1, 1);
		Intent detail = next(list);
		assertOpens(NoticeDetailActivity.class, detail);
		NoticeDetailActivity read = open(NoticeDetailActivity.class, detail);
		assertEquals("周六停水", ((TextView) read.findViewById(R.id.notice_content)).getText().toString());
		// The writer's name is the nick me gave the account, 我60.
		assertEquals("我60", ((TextView) read.findViewById(R.id.notice_user_name)).getText().toString());

		View replyBar = read.findViewById(R.id.post_reply);
		((EditText) replyBar.findViewById(R.id.cmp_reply_content)).setText("收到");
		replyBar.findViewById(R.id.cmp_send_reply).performClick();
		// The reply appears in the container, and the backend keeps it as type 2 aimed at the
		// notice's id.
		waitFor(() -> ((ViewGroup) read.findViewById(R.id.reply_container)).getChildCount() == 1);
		JSONObject reply = server.postPaths.replies.get(server.lastId);
		assertEquals(2, reply.getInt("type"));
		assertEquals(notice.getInt("id"), reply.getInt("targetId"));
		assertEquals(me, reply.getInt("userId"));
		assertEquals("收到", reply.getString("content"));
		// Opening the same detail again reads the stored reply back from the backend.
		NoticeDetailActivity again = open(NoticeDetailActivity.class, detail);
		ViewGroup replies = (ViewGroup) again.findViewById(R.id.reply_container);
		waitFor(() -> replies.getChildCount() == 1);
		assertEquals("收到", ((TextView) replies.getChildAt(0).findViewById(R.id.cmp_reply_content)).getText().toString());
	}
}
