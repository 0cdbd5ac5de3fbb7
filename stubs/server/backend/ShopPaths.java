package backend;

/** The shop/, goods/, coupon/, merchant/ and the shop and goods favourites of favour/ (api2/ShopApi, GoodsApi, CouponApi, MerchantApi, FavourApi). */
public class ShopPaths {

	final StubServer s;

	ShopPaths(StubServer s) {
		this.s = s;
	}
}
