/*
 * Checks that the goods, house and shop parsers and the zone lookup accept entries whose baiduX or
 * baiduY is missing, whether as JSON null or as the text null, and still return every entry. The
 * helpers build a reply-shaped object keyed by id and pass it through text, the way a reply
 * arrives.
 */
package com.torterel.neighbour.api2;

import static org.junit.Assert.assertEquals;

import com.torterel.neighbour.BackendTest;
import com.torterel.neighbour.model2.Product;
import com.torterel.neighbour.model2.Store;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;

/** Goods, houses, shops and zones whose coordinates come as null: as JSON null or as the text "null". */
public class NullCoordinatesTest extends BackendTest {

	/** An entry with the int keys set to n, the text keys to "t", and the coordinates given. */
	private static JSONObject entry(int n, Object x, Object y, String ints, String texts) throws Exception {
		// Each space-separated key in ints gets n, and each in texts gets t. So entry(2, …, "id
		// cityId", …) has id 2 and cityId 2.
		JSONObject entry = new JSONObject().put("baiduX", x).put("baiduY", y);
		for (String key : ints.split(" "))
			entry.put(key, n);
		for (String key : texts.split(" "))
			entry.put(key, "t");
		return entry;
	}

	/** Three entries as a reply brings them, keyed by id in reverse: no coordinates (text), only baiduX, both. */
	private static JSONObject three(String ints, String texts) throws Exception {
		// The round trip through toString turns the object into parsed text. Entry 1 has both
		// coordinates as the text null, entry 2 a JSON null baiduY, and entry 3 two numbers.
		return new JSONObject(new JSONObject().put("3", entry(3, 39.9, 116.4, ints, texts))
				.put("2", entry(2, 39.9, JSONObject.NULL, ints, texts)).put("1", entry(1, "null", "null", ints, texts)).toString());
	}

	@Test
	public void goodsWithANullCoordinateAreAllParsedInOrder() throws Exception {
		List<Product> goods = GoodsApi.parseGoods(three("id userId zoneId createdTime cityId",
				"zoneName userName mobile price title content picUrl"));
		// The keys were put in the order 3, 2, 1, yet the ids are expected as 1, 2, 3.
		assertEquals(List.of(1, 2, 3), goods.stream().map(Product::getId).collect(Collectors.toList()));
		assertEquals(39.9f, goods.get(1).getPrice(), 0);
	}

	@Test
	public void housesAndShopsWithANullCoordinateAreAllParsed() throws Exception {
		List<Store> houses = HouseApi.parseHouses(three("id cityId", "title address geoHash pic"));
		assertEquals(List.of(1, 2, 3), houses.stream().map(Store::getId).collect(Collectors.toList()));
		assertEquals(3, ShopApi.parseShops(three("id userId type cityId", "phone typeName title address pic desc")).size());
	}

	@Test
	public void aZoneWithoutBaiduYIsFoundWhenAHouseIsPicked() throws Exception {
		// Zone 7 has a JSON null baiduY. Creating a zone for a house of that name still yields its
		// baiduX, and adding returns the existing id 7.
		server.zones.put(7, new JSONObject().put("id", 7).put("cityId", 1).put("name", "阳光小区").put("address", "东路1号")
				.put("baiduX", 39.9).put("baiduY", JSONObject.NULL).put("pic", "").put("geoHash", ""));
		Store house = new Store();
		house.setName("阳光小区");
		house.setRadius(1);
		assertEquals(39.9f, ZoneApi.createZone(house).getBaiduX(), 0);
		assertEquals(7, ZoneApi.addZone(house).getId());
	}
}
