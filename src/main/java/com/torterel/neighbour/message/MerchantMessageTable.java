package com.torterel.neighbour.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torterel.neighbour.DatabaseHelper;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.Announcement;
import com.torterel.neighbour.model2.Merchant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MerchantMessageTable extends MessageBase {
    public static String TABLE_NAME = "merchant_msg";

    public static String ID_COLUMN = "id";
    public static String MERCHANT_ID_COLUMN = "iMerchantId";
    public static String MERCHANT_NAME_COLUMN = "sMerchantName";
    public static String MERCHANT_PIC_URL_COLUMN = "sMerchantPicUrl";
    public static String CONTENT_COLUMN = "sContent";
    public static String TITLE_COLUMN = "sTitle";
    public static String EXTRA_INFO_COLUMN = "sExtraInfo";
    public static String DATE_COLUMN = "iDate";
    public static String URL_COLUMN = "sUrl";
    public static String HAS_SHAKED_COLUMN = "iHasShaked";
    private int id;
    private int merchantId;
    private String merchantName;
    private String merchantPicUrl;
    private String content;
    private String title;
    private String extraInfo;
    private int date;
    private String url;
    private int hasShaked;

    private static MerchantMessageTable fromCursor(Cursor query) {
        MerchantMessageTable message = new MerchantMessageTable();
        message.setId(query.getInt(query.getColumnIndex(ID_COLUMN)));
        message.setDate(query.getInt(query.getColumnIndex(DATE_COLUMN)));
        message.setContent(query.getString(query.getColumnIndex(CONTENT_COLUMN)));
        message.setTitle(query.getString(query.getColumnIndex(TITLE_COLUMN)));
        message.setExtraInfo(query.getString(query.getColumnIndex(EXTRA_INFO_COLUMN)));
        message.setUrl(query.getString(query.getColumnIndex(URL_COLUMN)));
        message.setMerchantName(query.getString(query.getColumnIndex(MERCHANT_NAME_COLUMN)));
        message.setMerchantPicUrl(query.getString(query.getColumnIndex(MERCHANT_PIC_URL_COLUMN)));
        message.setMerchantId(query.getInt(query.getColumnIndex(MERCHANT_ID_COLUMN)));
        message.setHasShaked(query.getInt(query.getColumnIndex(HAS_SHAKED_COLUMN)));
        return message;
    }

    public static void saveAll(List<Announcement> announcements,
                               HashMap<Integer, Merchant> merchantHashMap) {
        for (Announcement item : announcements) {
            Merchant merchant = merchantHashMap.get(item.getMerchantId());
            item.setSummary(merchant.getName());
            item.setBanner(merchant.getLogoUrl());
        }
        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
        HashMap<Integer, Announcement> map = new HashMap<>();
        for (Announcement item : announcements) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(CONTENT_COLUMN, item.getContent());
            contentValues.put(TITLE_COLUMN, item.getTitle());
            contentValues.put(EXTRA_INFO_COLUMN, item.getExtraInfo());
            contentValues.put(DATE_COLUMN, item.getCreatedTime());
            contentValues.put(COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
            contentValues.put(ID_COLUMN, item.getId());
            contentValues.put(MERCHANT_ID_COLUMN, item.getMerchantId());
            contentValues.put(MERCHANT_NAME_COLUMN, item.getSummary());
            contentValues.put(MERCHANT_PIC_URL_COLUMN, item.getBanner());
            contentValues.put(URL_COLUMN, item.getUrl());
            db.insert(TABLE_NAME, null, contentValues);
            map.put(item.getMerchantId(), item);
        }
        HashMap<Integer, Integer> countMap = new HashMap<>();
        for (Announcement item : announcements) {
            if (countMap.get(item.getMerchantId()) == null) {
                countMap.put(item.getMerchantId(), 0);
            }
            countMap.put(item.getMerchantId(), countMap.get(item.getMerchantId()) + 1);
        }
        for (Integer merchantId : map.keySet()) {
            Announcement item = map.get(merchantId);
            ContentValues contentValues = new ContentValues();
            contentValues.put(MessageStore.COLUMN_TITLE, item.getSummary());
            contentValues.put(MessageStore.COLUMN_CONTENT, item.getTitle());
            contentValues.put(MessageStore.COLUMN_DATE, item.getCreatedTime());
            contentValues.put(MessageStore.COLUMN_HAS_NEW_MSG, countMap.get(item.getMerchantId()));
            contentValues.put(MessageStore.COLUMN_FOREIGN_ID, item.getMerchantId());
            contentValues.put(MessageStore.COLUMN_TYPE, MessageStore.TYPE_MERCHANT);
            contentValues.put(MessageStore.COLUMN_PIC_URL, item.getBanner());
            contentValues.put(MessageStore.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
            long messageId = MessageStore.findIdByTypeAndForeignId(MessageStore.TYPE_MERCHANT, merchantId);
            if (messageId == 0) {
                db.insert(MessageStore.TABLE_NAME, null, contentValues);
            } else {
                db.update(MessageStore.TABLE_NAME, contentValues,
                        MessageStore.COLUMN_ID + " = " + messageId, null);
            }
        }
        db.close();
    }

    public static List listRecent(int merchantId) {
        List list = new ArrayList();
        SQLiteDatabase db = DatabaseHelper.openReadableDatabase();
        Cursor query = db.query(
                TABLE_NAME,
                null,
                MessageBase.COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId() + " and " + MERCHANT_ID_COLUMN + " = ?",
                new String[] { String.valueOf(merchantId) }, null, null, ID_COLUMN + " desc", "20");
        while (query.moveToNext()) {
            list.add(fromCursor(query));
        }
        query.close();
        db.close();
        return list;
    }

    public static MerchantMessageTable findById(int id) {
        MerchantMessageTable msg = null;
        SQLiteDatabase db = DatabaseHelper.openReadableDatabase();
        Cursor query = db.query(
                TABLE_NAME,
                null,
                MessageBase.COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId() + " and " + ID_COLUMN + " = " + id,
                null,
                null, null, ID_COLUMN + " desc", "20");
        while (query.moveToNext()) {
            msg = fromCursor(query);
        }
        query.close();
        db.close();
        return msg;
    }

    public static void markShaked(int announcementId) {
        ContentValues values = new ContentValues();
        values.put(HAS_SHAKED_COLUMN, 1);
        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
        db.update(TABLE_NAME, values, ID_COLUMN + "=" + announcementId, null);
        db.close();
    }

    public int getHasShaked() {
        return hasShaked;
    }

    public void setHasShaked(int hasShaked) {
        this.hasShaked = hasShaked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getId() {
        return id;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setMerchantPicUrl(String merchantPicUrl) {
        this.merchantPicUrl = merchantPicUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDate() {
        return date;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
