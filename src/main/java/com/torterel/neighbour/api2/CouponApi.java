/*
 * Reads and posts coupons held in CartItem objects. Quantity carries the shop id, price the user
 * id, and stock and sold the from and to times. getCouponsAround parses the reply's coupons and
 * shops maps separately, then joins each coupon to its shop by that id. postCoupon maps the same
 * fields back to request parameters. Failures end in null or false.
 */
package com.torterel.neighbour.api2;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import com.torterel.neighbour.model2.CartItem;
import com.torterel.neighbour.model2.Shop;

public class CouponApi extends ApiClient {
    /**
     * 获取某小区附近的商家优惠券列表<br/>
     * <br/>
     * 异常时返回null，并且在控制台输出异常信息<br/>
     * 
     * 
     * @return List<CartItem>
     */
    public static List getCouponsAround(int zoneId, int page) {
        List coupons = null;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("zoneId", String.valueOf(zoneId));

        try {
            JSONObject json = request("coupon/getAround", params);

            // 优惠券参数
            JSONObject couponsJson = json.getJSONObject("coupons");
            // 商家参数
            JSONObject shopsJson = json.getJSONObject("shops");

            // 组装优惠券列表
            coupons = parseCoupons(couponsJson);

            // 组装商家列表
            HashMap<Integer, Shop> shopsMap = parseShopMap(shopsJson);

            // 把商家add到优惠券中
            for (CartItem coupon : (List<CartItem>) coupons) {
                // The shop map is looked up with the autoboxed getQuantity value, which holds the
                // coupon's shop id. A coupon whose shop is absent from the map gets a null product
                // from HashMap.get.
                coupon.setProduct(shopsMap.get(coupon.getQuantity()));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Reset to null because coupons is assigned before the shop-linking loop, so a failure
            // partway through never returns a partly linked list.
            coupons = null;
        }

        return coupons;
    }

    /**
     * 发优惠券<br/>
     * 
     * @param coupon
     *            优惠券
     * @return boolean
     */
    public static boolean postCoupon(CartItem coupon) {
        // Becomes true only when the reply's result is true. An exception, which is not printed
        // here, also leaves it false.
        boolean result = false;
        HashMap<String, String> params = new HashMap<String, String>();
        // Fields map as follows: price to userId, quantity to shopId, name to content, stock to
        // fromTime and sold to toTime. This matches the quantity-as-shop-id reading in
        // getCouponsAround.
        params.put("userId", String.valueOf(coupon.getPrice()));
        params.put("shopId", String.valueOf(coupon.getQuantity()));
        params.put("content", coupon.getName());
        params.put("fromTime", String.valueOf(coupon.getStock()));
        params.put("toTime", String.valueOf(coupon.getSold()));

        try {
            JSONObject json = request("coupon/post", params);
            if (json.getBoolean("result")) {
                System.out.println("post coupon ok!");
                result = true;
            }
        }
        catch (Exception e) {
            result = false;
        }
        return result;
    }
    
    /**
     * 商家优惠信息查询<br/>
     * <br/>
     * 
     * @param shopId
     *            商家编号
     * @param page
     *            起始页
     * @return List<CartItem> 非法请求或异常时返回null，并且在控制台输出异常信息
     */
    public static List getCouponsByShop(int shopId, int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("shopId", String.valueOf(shopId));
        // Null on any exception. Unlike getCouponsAround, no shops map is read or joined here.
        List coupons = null;
        try {
            JSONObject json = request("coupon/get", params);
            coupons = parseCoupons(json.getJSONObject("coupons"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return coupons;
    }
}
