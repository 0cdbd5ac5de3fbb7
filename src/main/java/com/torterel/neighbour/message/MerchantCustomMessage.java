/*
 * Stores merchant notices in merchant_custom_msg per session owner and keeps each merchant's list
 * entry up to date. saveAll takes Notice objects, not instances of this class. It fills their
 * author and image from the merchant map and inserts one row per notice. It then inserts or
 * updates one summary per merchant, using the last notice seen and that merchant's count in the
 * batch. loadRecent reads the newest stored rows back through fromCursor.
 */
package com.torterel.neighbour.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torterel.neighbour.DatabaseHelper;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.Merchant;
import com.torterel.neighbour.model2.Notice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Merchant notices per owner. There is one TYPE_MERCHANT_CUSTOM MessageStore summary per merchant, keyed by the
 * merchant id as the foreign id.
 */
public class MerchantCustomMessage extends MessageBase {

    private int id;
    private int merchantId;
    private String merchantName;
    private String merchantPicUrl;
    private String content;
    private String title;
    private int date;

    public static String tableName = "merchant_custom_msg";

    public static String columnId = "id";
    public static String columnMerchantId = "iMerchantId";
    public static String columnMerchantName = "sMerchantName";
    public static String columnMerchantPicUrl = "sMerchantPicUrl";
    public static String columnContent = "sContent";
    public static String columnTitle = "sTitle";
    public static String columnDate = "iDate";

    /**
     * Maps the cursor's current row; all seven columns must be present.
     */
    private static MerchantCustomMessage fromCursor(Cursor cursor) {
        MerchantCustomMessage cMsg = new MerchantCustomMessage();

        cMsg.setId(cursor.getInt(cursor.getColumnIndex(MerchantCustomMessage.columnId)));
        cMsg.setDate(cursor.getInt(cursor.getColumnIndex(MerchantCustomMessage.columnDate)));
        cMsg.setContent(cursor.getString(cursor.getColumnIndex(MerchantCustomMessage.columnContent)));
        cMsg.setTitle(cursor.getString(cursor.getColumnIndex(MerchantCustomMessage.columnTitle)));
        cMsg.setMerchantName(cursor.getString(cursor.getColumnIndex(MerchantCustomMessage.columnMerchantName)));
        cMsg.setMerchantPicUrl(cursor.getString(cursor.getColumnIndex(MerchantCustomMessage.columnMerchantPicUrl)));
        cMsg.setMerchantId(cursor.getInt(cursor.getColumnIndex(MerchantCustomMessage.columnMerchantId)));

        return cMsg;
    }

    /**
     * merchants must hold a Merchant for every notice's merchant id. Each notice is changed in
     * place, receiving the merchant's name as author and its logo as image, before anything is
     * saved.
     */
    public static void saveAll(List msg, HashMap merchants) {
        for (Notice notice : (List<Notice>) msg) {
            Merchant m = (Merchant) merchants.get(notice.getMerchantId());
            notice.setAuthor(m.getName());
            notice.setImageUrl(m.getLogoUrl());
        }

        ContentValues values;

        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();

        HashMap latestNotices = new HashMap();

        for (Notice cMsg : (List<Notice>) msg) {
            values = new ContentValues();

            values.put(MerchantCustomMessage.columnContent, cMsg.getContent());
            values.put(MerchantCustomMessage.columnDate, cMsg.getCreatedTime());
            values.put(MerchantCustomMessage.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
            values.put(MerchantCustomMessage.columnId, cMsg.getId());
            values.put(MerchantCustomMessage.columnMerchantId, cMsg.getMerchantId());
            values.put(MerchantCustomMessage.columnMerchantName, cMsg.getAuthor());
            values.put(MerchantCustomMessage.columnMerchantPicUrl, cMsg.getImageUrl());

            db.insert(MerchantCustomMessage.tableName, null, values);

            // A later notice replaces an earlier one for the same merchant, so the last in list
            // order becomes the summary; e.g. notices for merchants 5, 5, 7 keep the second notice
            // for 5 and the only one for 7.
            latestNotices.put(cMsg.getMerchantId(), cMsg);
        }

        HashMap msgCount = new HashMap();

        // Counts notices per merchant in this batch, starting each counter at 0 on first sight;
        // the same 5, 5, 7 list gives 5 -> 2 and 7 -> 1.
        for (Notice cMsg : (List<Notice>) msg) {
            if (msgCount.get(cMsg.getMerchantId()) == null) {
                msgCount.put(cMsg.getMerchantId(), 0);
            }

            msgCount.put(cMsg.getMerchantId(), ((int) msgCount.get(cMsg.getMerchantId())) + 1);
        }

        Set<Integer> keys = latestNotices.keySet();

        Iterator i = keys.iterator();

        while (i.hasNext()) {
            int merchantId = (int) i.next();
            Notice notice = (Notice) latestNotices.get(merchantId);

            values = new ContentValues();

            // The summary title is the merchant name, its content the notice title and its picture
            // the merchant logo.
            values.put(MessageStore.COLUMN_TITLE, notice.getAuthor());
            values.put(MessageStore.COLUMN_CONTENT, notice.getTitle());
            values.put(MessageStore.COLUMN_DATE, notice.getCreatedTime());
            // The unread count is this batch's count for the merchant and replaces any earlier
            // value.
            values.put(MessageStore.COLUMN_HAS_NEW_MSG, (int) msgCount.get(notice.getMerchantId()));
            values.put(MessageStore.COLUMN_FOREIGN_ID, notice.getMerchantId());
            values.put(MessageStore.COLUMN_TYPE, MessageStore.TYPE_MERCHANT_CUSTOM);
            values.put(MessageStore.COLUMN_PIC_URL, notice.getImageUrl());
            values.put(MessageStore.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());

            // 0 means no entry for this merchant yet, so one is inserted; otherwise the entry is
            // updated by its id.
            long merchantMessageId = MessageStore.findIdByTypeAndForeignId(MessageStore.TYPE_MERCHANT_CUSTOM, merchantId);

            if (merchantMessageId == 0) {
                db.insert(MessageStore.TABLE_NAME, null, values);
            } else {
                db.update(MessageStore.TABLE_NAME, values, MessageStore.COLUMN_ID + " = " + merchantMessageId, null);
            }
        }

        db.close();
    }

    /**
     * Returns up to 20 of the owner's stored notices, highest id first.
     */
    public static List loadRecent(int afterId) {
        List cList = new ArrayList();

        SQLiteDatabase db = DatabaseHelper.openReadableDatabase();

        Cursor cursor = db.query(MerchantCustomMessage.tableName, null, MerchantCustomMessage.COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(),
                null, null, null, MerchantCustomMessage.columnId + " desc", "20");

        while (cursor.moveToNext()) {
            cList.add(MerchantCustomMessage.fromCursor(cursor));
        }

        cursor.close();
        db.close();

        return cList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getDate() {
        return date;
    }

    public void setMerchantPicUrl(String merchantPicUrl) {
        this.merchantPicUrl = merchantPicUrl;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
