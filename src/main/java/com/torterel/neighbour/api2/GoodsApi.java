/*
 * Reads and posts goods as Product objects whose fields are mapped onto the server's listing
 * fields. Four read methods send parameters through request and pass the reply's goods object to
 * parseGoods. parseGoods builds one Product per key and sorts them by createdTime, which is held
 * in stock. postGoods maps the same Product fields back to request parameters, so the two must
 * change together when a field mapping moves.
 */
package com.torterel.neighbour.api2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import com.torterel.neighbour.model2.Product;

public class GoodsApi extends ApiClient {

    /**
     * 通过商品编号获取商品<br/>
     * 
     * 
     * @param goodsId
     *            商品编号
     * @return Product id：编号，categoryId：用户编号，sortOrder：小区编号，title：小区名称，description：用户名
     *         address：电话，thumbnail：价格，logo：标题，summary：内容，stock：创建时间，imagePaths：图片url
     */
    public static Product getGoodsById(int goodsId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("goodsId", String.valueOf(goodsId));

        // Keeps only the first entry after sorting, which is the one with the smallest
        // createdTime. Returns null when the goods object is empty or anything throws.
        List<Product> goods = null;
        Product product = null;
        try {
            JSONObject json = request("goods/getGoodsById", params);
            goods = parseGoods(json.getJSONObject("goods"));
            if (goods.size() > 0) {
                product = goods.get(0);
            }
            else {
                product = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return product;
    }
    /**
     * Lists goods for a zone by page. Returns null if request or the goods lookup throws;
     * otherwise it returns the list parseGoods builds, which may be empty.
     */
    public static List getGoods(int zoneId, int page) {
        List goods = null;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("zoneId", String.valueOf(zoneId));

        try {
            JSONObject json = request("goods/get", params);
            goods = parseGoods(json.getJSONObject("goods"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return goods;
    }

    protected static List parseGoods(JSONObject json) {
        // Created before the loop, so a failure partway returns the products parsed so far,
        // unsorted, rather than null. A null json throws on keys() and yields an empty list.
        List result = new ArrayList();

        try {
            // Each key's value is one goods object. The keys matter only for lookup, so the final
            // order comes from the sort below.
            for (Iterator it = json.keys(); it.hasNext();) {
                JSONObject temp = json.getJSONObject(it.next().toString());

                Product product = new Product();
                product.setId(temp.getInt("id")); // id
                product.setCategoryId(temp.getInt("userId")); // userId立为分类编号
                product.setSortOrder(temp.getInt("zoneId")); // zoneId立为显示顺序
                product.setTitle(temp.getString("zoneName")); // zoneName立为标题
                product.setDescription(temp.getString("userName")); // userName立为描述
                product.setAddress(temp.getString("mobile")); // mobile立为地址
                product.setThumbnail(temp.getString("price")); // price立为缩略图
                product.setLogo(temp.getString("title")); // title立为logo
                product.setSummary(temp.getString("content")); // content立为内容
                product.setStock(temp.getInt("createdTime")); // createdTime立为时间
                product.setImagePaths(temp.getString("picUrl")); // picUrl立为图片
                product.setRank(temp.getInt("cityId")); // cityId立为城市编号
                
                // A coordinate that reads as the text null is skipped, leaving price or
                // originalPrice unset. Any other text goes through Float.parseFloat, so "116.40"
                // becomes 116.4f. A non-number throws and stops the loop, keeping the products
                // parsed so far.
                if(!"null".equals(temp.getString("baiduX")))
                    product.setPrice(Float.parseFloat(temp.getString("baiduX")));// baiduX立为经度
                if(!"null".equals(temp.getString("baiduY")))
                    product.setOriginalPrice(Float.parseFloat(temp.getString("baiduY")));// baiduY立为纬度
                result.add(product);
            }
            // Sorts ascending by createdTime, so a product with stock 100 comes before one with
            // 250.
            Collections.sort(result, new GoodsCreatedTimeComparator());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 发布一个商品
     * 
     * @param product
     * @return boolean
     */
    public static boolean postGoods(Product product) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Mirrors parseGoods: categoryId goes out as userId, sortOrder as zoneId, logo as title,
        // thumbnail as price, address as mobile, summary as content and imagePaths as picUrl.
        params.put("userId", String.valueOf(product.getCategoryId()));
        params.put("zoneId", String.valueOf(product.getSortOrder()));
        params.put("title", String.valueOf(product.getLogo()));
        params.put("price", String.valueOf(product.getThumbnail()));
        params.put("mobile", String.valueOf(product.getAddress()));
        params.put("content", product.getSummary());
        params.put("picUrl", product.getImagePaths());
        // False unless the reply's result is true. An exception is swallowed without printing and
        // also yields false.
        boolean result = false;
        try {
            JSONObject json = request("goods/newGoods", params);
            System.out.println(json.toString());
            if (json.getBoolean("result")) {
                System.out.println("post goods ok!");
                result = true;
            }
            else {
                System.out.println("post goods error!");
                result = false;
            }
        }
        catch (Exception e) {
        }
        return result;
    }
    
    /**
     * 根据某userId获取大家卖商品列表<br/>
     * 
     * @param accountId
     *            用户编号
     * @return List<Product> id：编号，categoryId：用户编号，sortOrder：小区编号，title：小区名称，description：用户名
     *         address：电话，thumbnail：价格，logo：标题，summary：内容，stock：创建时间，imagePaths：图片url
     */
    public static List getGoodsForUser(int accountId, int page) {
        // Same pattern as getGoods but keyed by userId. Null on any exception; otherwise whatever
        // parseGoods builds for the page.
        List goods = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("userId", String.valueOf(accountId));
        try {
            JSONObject json = request("goods/getForUser", params);
            goods = parseGoods(json.getJSONObject("goods"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return goods;
    }
    
    /**
     * 通过某用户ID查询收藏商品
     * 
     * @param userId
     */
    public static List getFavouriteGoodsForUser(int userId, int page) {
        // Null on any exception; otherwise the parsed goods from the favourite endpoint for this
        // user and page.
        List goods = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("userId", String.valueOf(userId));
        try {
            JSONObject json = request("goods/getFavouriteForUser", params);
            goods = parseGoods(json.getJSONObject("goods"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return goods;
    }
}
