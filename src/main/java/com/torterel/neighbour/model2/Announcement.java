/*
 * Holds one announcement and parses a JSON object whose values are announcement objects into a
 * list; the keys of the outer object are ignored. The parser reads id, content, title, extraInfo,
 * createdTime, merchantId and url from each value. It never sets banner or summary, so these stay
 * null unless a caller sets them.
 */
package com.torterel.neighbour.model2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Announcement {

    /**
     * Walks the keys in the JSONObject's iteration order and appends one Announcement per key. For
     * example, {"a":{...},"b":{...}} gives two items. A missing field or a value that is not an
     * object throws, and the catch returns null instead of a partial list, so callers must check
     * for null. An empty object gives an empty list.
     */
    public static List parseAnnouncements(JSONObject json) {
        List announcements = new ArrayList();
        try {
            // need to parse the json
            Iterator i = json.keys();
            JSONObject jsonObj;
            while (i.hasNext()) {
                String key = i.next().toString();
                jsonObj = json.getJSONObject(key);
                Announcement notice = new Announcement();

                notice.setId(jsonObj.getInt("id"));
                notice.setContent(jsonObj.getString("content"));
                notice.setTitle(jsonObj.getString("title"));
                notice.setExtraInfo(jsonObj.getString("extraInfo"));
                notice.setCreatedTime(jsonObj.getInt("createdTime"));
                notice.setMerchantId(jsonObj.getInt("merchantId"));
                notice.setUrl(jsonObj.getString("url"));

                announcements.add(notice);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Discards any items already parsed, so one bad entry voids the whole result.
            announcements =  null;
        }
        return announcements;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getBanner() {
        return banner;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getContent() {
        return content;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    private int id;
    private int merchantId;
    private String banner;
    private String url;
    private String content;
    private String title;
    private String summary;
    private String extraInfo;
    /**
     * Holds the integer read from the createdTime field unchanged; no conversion is applied.
     */
    private int createdTime;

}
