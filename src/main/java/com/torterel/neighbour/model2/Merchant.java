/*
 * Merchant record with public fields and accessors, plus a parser that turns a JSON object of
 * merchant objects into a HashMap keyed by merchant id. Image paths arrive as one
 * semicolon-separated string; setImagePaths splits it and appends a full URL for each piece to
 * images. toImageUrl builds those URLs by prefixing ServerUrls.imageUrl, or by using a placeholder
 * image for blank paths. getLogoUrl and getSummary return display-ready values derived from the
 * stored fields.
 */
package com.torterel.neighbour.model2;

import com.torterel.neighbour.api2.ServerUrls;
import com.torterel.neighbour.image.DateStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Merchant {
    public int id;
    public String name;
    public String phone;
    public String address;
    public String imagePaths;
    public String logo;
    public String memberBonus;
    public String title;
    public String summary;
    public boolean hasSub = false;

    /**
     * Example: "a.jpg" becomes ServerUrls.imageUrl + "a.jpg". A path that DateStringUtils.isBlank
     * reports as blank becomes ServerUrls.imageUrl + "no_img.jpg".
     */
    public static String toImageUrl(String path) {
        String p = path;
        if (DateStringUtils.isBlank(path)) {
            p = ServerUrls.imageUrl + "no_img.jpg";
        } else {
            p = ServerUrls.imageUrl + path;
        }
        return p;
    }

    /**
     * Filled only by setImagePaths. A second call appends to the existing entries rather than
     * replacing them.
     */
    public List images = new ArrayList();

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHasSub(boolean hasSub) {
        this.hasSub = hasSub;
    }

    public boolean hasSub() {
        return hasSub;
    }

    public int getId() {
        return id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
        // Example: "a.jpg;b.jpg" adds two URLs. "a.jpg;;b.jpg" adds three, with the empty middle
        // piece going through toImageUrl's blank case. String.split drops trailing empty pieces,
        // so "a.jpg;" adds one.
        for (String path : this.imagePaths.split(";")) {
            images.add(toImageUrl(path));
        }
    }

    public String getAddress() {
        return address;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List getImages() {
        return images;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public void setMemberBonus(String memberBonus) {
        this.memberBonus = memberBonus;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLogo() {
        return logo;
    }

    public String getMemberBonus() {
        return memberBonus;
    }

    public String getSummary() {
        System.out.println(summary);
        // Returns "" in place of a summary that DateStringUtils.isBlank reports as blank.
        if (DateStringUtils.isBlank(summary)) {
            return "";
        }
        return summary;
    }

    /**
     * Each value of the outer object must hold id, name, phone, address, picUrl, logo,
     * memberBonus, title and summary; hasSub is optional and defaults to false. Map keys are the
     * ids boxed as Integer, so a duplicate id replaces the earlier merchant. Any failure returns
     * null rather than a partial map, and an empty object gives an empty map.
     */
    public static HashMap parseMerchants(JSONObject json) {
        HashMap merchants = new HashMap();
        try {
            int merchantId = 0;
            // need to parse the json
            Iterator i = json.keys();
            JSONObject jsonObj;
            while (i.hasNext()) {
                String key = i.next().toString();
                jsonObj = json.getJSONObject(key);
                Merchant merchant = new Merchant();

                merchantId = jsonObj.getInt("id");
                merchant.setId(merchantId);
                merchant.setName(jsonObj.getString("name"));
                merchant.setPhone(jsonObj.getString("phone"));
                merchant.setAddress(jsonObj.getString("address"));
                merchant.setImagePaths(jsonObj.getString("picUrl"));
                merchant.setLogo(jsonObj.getString("logo"));
                merchant.setMemberBonus(jsonObj.getString("memberBonus"));
                merchant.setTitle(jsonObj.getString("title"));
                merchant.setSummary(jsonObj.getString("summary"));

                merchant.setHasSub(jsonObj.optBoolean("hasSub", false));

                merchants.put(merchant.getId(), merchant);
            }
        } catch (Exception e) {
            e.printStackTrace();
            merchants = null;
        }
        return merchants;
    }

    /**
     * Built through toImageUrl, so a blank logo yields the placeholder URL.
     */
    public String getLogoUrl() {
        return Merchant.toImageUrl(this.logo);
    }

}
