/*
 * Notice record with a parser that builds a list from a JSON object holding one notice object per
 * key. Parsing fills id, content, title, createdTime and merchantId. author and imageUrl stay null
 * until a caller sets them.
 */
package com.torterel.neighbour.model2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Notice {
    private int id;
    private int merchantId;
    private String content;
    private String title;
    /**
     * Holds the integer from the JSON createdTime field, copied unchanged.
     */
    private int createdTime;
    private String author;
    private String imageUrl;

    public String getAuthor() {
        return author;
    }

    /**
     * Follows the JSONObject's key order and discards the keys themselves. If any entry has a
     * missing or mistyped field, the stack trace is printed and the whole call returns null, not a
     * partial list. An empty object gives an empty list.
     */
    public static List parseNotices(JSONObject json) {
        List notices = new ArrayList();
        try {
            // need to parse the json
            Iterator i = json.keys();
            JSONObject jsonObj;
            while (i.hasNext()) {
                String key = i.next().toString();
                jsonObj = json.getJSONObject(key);
                Notice notice = new Notice();

                notice.setId(jsonObj.getInt("id"));
                notice.setContent(jsonObj.getString("content"));
                notice.setTitle(jsonObj.getString("title"));
                notice.setCreatedTime(jsonObj.getInt("createdTime"));
                notice.setMerchantId(jsonObj.getInt("merchantId"));

                notices.add(notice);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notices =  null;
        }
        return notices;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public int getCreatedTime() {
        return createdTime;
    }

}
