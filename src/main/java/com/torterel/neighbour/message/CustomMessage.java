/*
 * Stores custom messages from the server in the custom_msg SQLite table, one set per logged-in
 * owner, and turns some of them into MessageStore list entries. fromJson parses server JSON into
 * instances. saveAll inserts them as raw rows, then adds one MessageStore row per message for the
 * friend-accepted, notice and goods-reply types, built from each message's JSON content.
 * System-type rows get no MessageStore row; getUnreadSummary counts the ones not yet processed,
 * and loadUnprocessed reads them and flags them processed. Every query filters by the current
 * session user id as owner, so a session must exist before any call.
 */
package com.torterel.neighbour.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torterel.neighbour.DatabaseHelper;
import com.torterel.neighbour.image.BitmapUtil;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CustomMessage extends MessageBase {

    private int id;
    private int userId;
    private int type;
    private String content;
    /**
     * Taken from createdTime in the JSON and saved under iDate; saveAll copies it into the derived
     * MessageStore date.
     */
    private int createdTime;
    /**
     * Holds 0 or 1: saveAll writes 0, loadUnprocessed sets 1, and getUnreadSummary counts rows
     * still at 0.
     */
    private int hasProcessed;

    /**
     * These names must match the custom_msg table columns, because fromCursor and every query look
     * columns up by these exact strings.
     */
    public static String tableName = "custom_msg";
    public static String columnId = "id";
    public static String columnUserId = "iUserId";
    public static String columnType = "iType";
    public static String columnContent = "sContent";
    public static String columnDate = "iDate";
    public static String columnHasProcessed = "iHasProcessed";

    /**
     * Type codes: saveAll builds a MessageStore entry for 2, 3 and 4, while 1 stays only in this
     * table and is read through getUnreadSummary and loadUnprocessed.
     */
    public static int typeSystem = 1;
    public static int typeFriendAccepted = 2;
    public static int typeNotice = 3;
    public static int typeGoodsReply = 4;

    /**
     * Reads the row at the cursor's current position. The cursor must include all six columns,
     * since getColumnIndex returns -1 for a missing column.
     */
    public static CustomMessage fromCursor(Cursor cursor) {
        CustomMessage cMsg = new CustomMessage();

        cMsg.setId(cursor.getInt(cursor.getColumnIndex(columnId)));
        cMsg.setUserId(cursor.getInt(cursor.getColumnIndex(columnUserId)));
        cMsg.setType(cursor.getInt(cursor.getColumnIndex(columnType)));
        cMsg.setContent(cursor.getString(cursor.getColumnIndex(columnContent)));
        cMsg.setCreatedTime(cursor.getInt(cursor.getColumnIndex(columnDate)));
        cMsg.setHasProcessed(cursor.getInt(cursor.getColumnIndex(columnHasProcessed)));

        return cMsg;
    }

    /**
     * Every value of the given object must itself be a message object, whatever its key, and each
     * one yields one instance. A missing or mistyped field, or a value that is not an object,
     * makes the whole result null rather than a partial list. hasProcessed keeps its default of 0.
     */
    public static List fromJson(JSONObject jsonObject) {
        JSONObject jsonObj;
        CustomMessage cMsg;
        List cList = new ArrayList();

        try {
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                jsonObj = jsonObject.getJSONObject(keys.next().toString());

                cMsg = new CustomMessage();

                cMsg.setId(jsonObj.getInt("id"));
                cMsg.setContent(jsonObj.getString("content"));
                cMsg.setCreatedTime(jsonObj.getInt("createdTime"));
                cMsg.setUserId(jsonObj.getInt("userId"));
                cMsg.setType(jsonObj.getInt("type"));

                cList.add(cMsg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            cList = null;
        }

        return cList;
    }

    /**
     * Inserts each message as a raw row, then derives list entries in a second pass. Both passes
     * share one writable handle, which is closed at the end. An empty list inserts nothing.
     */
    public static void saveAll(List msg) {
        ContentValues values;

        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();

        for (CustomMessage cMsg : (List<CustomMessage>) msg) {
            values = new ContentValues();

            values.put(CustomMessage.columnContent, cMsg.getContent());
            values.put(CustomMessage.columnDate, cMsg.getCreatedTime());
            // Owner id comes from the current session, and every later query of this table is
            // scoped by it.
            values.put(CustomMessage.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
            values.put(CustomMessage.columnId, cMsg.getId());
            values.put(CustomMessage.columnType, cMsg.getType());
            values.put(CustomMessage.columnUserId, cMsg.getUserId());
            // New rows start unprocessed, so system messages count as unread until loadUnprocessed
            // runs.
            values.put(CustomMessage.columnHasProcessed, 0);

            db.insert(CustomMessage.tableName, null, values);
        }

        // analysis custom msg type and use content to construct model
        for (CustomMessage cMsg : (List<CustomMessage>) msg) {
            // Each derived entry uses the message id as foreign id and an unread count of 1.
            // optString yields an empty string for a missing key, so absent fields become empty
            // titles or urls rather than errors.
            if (cMsg.getType() == CustomMessage.typeFriendAccepted) {
                // construct model
                values = new ContentValues();

                JSONObject content = CommonUtils.parseJsonObject(cMsg.content);

                // Fixed caption text; the title carries the accepting user's name from the content
                // JSON.
                values.put(MessageStore.COLUMN_CONTENT, "接受了您的好友请求");
                values.put(MessageStore.COLUMN_DATE, cMsg.getCreatedTime());
                values.put(MessageStore.COLUMN_HAS_NEW_MSG, 1);
                values.put(MessageStore.COLUMN_TITLE, content.optString("userName"));
                values.put(MessageStore.COLUMN_FOREIGN_ID, cMsg.getId());
                values.put(MessageStore.COLUMN_TYPE, MessageStore.TYPE_FRIEND_ACCEPTED);
                // This type's avatar goes through UserInfo.toSmallAvatarUrl, while the notice and
                // goods-reply types use BitmapUtil.toImageUrl.
                values.put(MessageStore.COLUMN_PIC_URL, UserInfo.toSmallAvatarUrl(content.optString("userPicUrl")));
                values.put(MessageStore.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
                // save model
                db.insert(MessageStore.TABLE_NAME, null, values);

            } else if (cMsg.getType() == CustomMessage.typeNotice) {
                // construct model
                values = new ContentValues();

                JSONObject content = CommonUtils.parseJsonObject(cMsg.content);

                values.put(MessageStore.COLUMN_CONTENT, content.optString("shortContent"));
                values.put(MessageStore.COLUMN_DATE, cMsg.getCreatedTime());
                values.put(MessageStore.COLUMN_HAS_NEW_MSG, 1);
                values.put(MessageStore.COLUMN_TITLE, content.optString("title"));
                values.put(MessageStore.COLUMN_FOREIGN_ID, cMsg.getId());
                values.put(MessageStore.COLUMN_TYPE, MessageStore.TYPE_CUSTOM_NOTICE);
                values.put(MessageStore.COLUMN_PIC_URL, BitmapUtil.toImageUrl(content.optString("picUrl")));
                values.put(MessageStore.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
                // save model
                db.insert(MessageStore.TABLE_NAME, null, values);

            } else if (cMsg.getType() == CustomMessage.typeGoodsReply) {
                // construct model
                values = new ContentValues();

                JSONObject content = CommonUtils.parseJsonObject(cMsg.content);

                // Joins a fixed prefix, goodTitle, a fixed middle text and the reply; e.g.
                // goodTitle "Bike" and content "ok" give prefix + "Bike" + middle + "ok".
                values.put(MessageStore.COLUMN_CONTENT, "在物品置换:" + content.optString("goodTitle") + " 中回复：" + content.optString("content"));
                values.put(MessageStore.COLUMN_DATE, cMsg.getCreatedTime());
                values.put(MessageStore.COLUMN_HAS_NEW_MSG, 1);
                values.put(MessageStore.COLUMN_TITLE, content.optString("userName"));
                values.put(MessageStore.COLUMN_FOREIGN_ID, cMsg.getId());
                values.put(MessageStore.COLUMN_TYPE, MessageStore.TYPE_GOODS_REPLY);
                values.put(MessageStore.COLUMN_PIC_URL, BitmapUtil.toImageUrl(content.optString("userPicUrl")));
                values.put(MessageStore.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
                // save model
                db.insert(MessageStore.TABLE_NAME, null, values);
            }
        }

        db.close();
    }

    /**
     * Returns the current owner's row with this id, or null when there is none. If several rows
     * match, the loop keeps the last one read.
     */
    public static CustomMessage findById(int id) {
        CustomMessage cMsg = null;

        SQLiteDatabase db = DatabaseHelper.openReadableDatabase();

        Cursor cursor = db.query(CustomMessage.tableName, null, CustomMessage.columnId + " = " + id + " and " + CustomMessage.COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(),
                null, null, null, null);

        while (cursor.moveToNext()) {
            cMsg = CustomMessage.fromCursor(cursor);
        }

        cursor.close();
        db.close();

        return cMsg;
    }

    /**
     * An aggregate query without GROUP BY returns exactly one row, so the loop body runs once.
     * With a count of 0 it stops early, and picUrl stays null.
     */
    public static UnreadSummary getUnreadSummary() {
        UnreadSummary unreadSummary = new UnreadSummary();

        SQLiteDatabase db = DatabaseHelper.openReadableDatabase();

        // sContent beside count(*) is a bare column, so SQLite fills it from one of the counted
        // rows.
        Cursor cursor = db.rawQuery("select count(*) as totalCount, " + CustomMessage.columnContent +
                " from " + CustomMessage.tableName + " where " + CustomMessage.columnType + " = " + CustomMessage.typeSystem +
                " and iOwnerId = " + CommonUtils.getUserSession().getUserId() +
                " and " + CustomMessage.columnHasProcessed + " = 0 limit 1", null);

        while (cursor.moveToNext()) {
            unreadSummary.totalCount = cursor.getInt(cursor.getColumnIndex("totalCount"));

            if (unreadSummary.totalCount == 0) {
                break;
            }

            String content = cursor.getString(cursor.getColumnIndex(CustomMessage.columnContent));

            // If the content cannot be parsed, the summary still returns the count, with an empty
            // picUrl.
            try {
                JSONObject jsonObject = CommonUtils.parseJsonObject(content);
                unreadSummary.picUrl = jsonObject.optString("userPicUrl");
            } catch (Exception e) {
                e.printStackTrace();
                unreadSummary.picUrl = "";
            }
        }

        cursor.close();
        db.close();

        return unreadSummary;
    }

    /**
     * Returns every system message of the owner whatever its processed flag, then marks them all
     * processed. Later getUnreadSummary calls therefore report 0 until new ones are saved.
     */
    public static List loadUnprocessed() {
        List cList = new ArrayList();

        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();

        Cursor cursor = db.query(CustomMessage.tableName, null,
                CustomMessage.columnType + " = " + CustomMessage.typeSystem +
                        " and " + CustomMessage.COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(),
                null, null, null, null);

        // The cursor is drained before the update runs, so the returned objects hold the flag
        // values from before the update.
        while (cursor.moveToNext()) {
            cList.add(CustomMessage.fromCursor(cursor));
        }

        ContentValues values = new ContentValues();
        values.put(CustomMessage.columnHasProcessed, 1);
        db.update(CustomMessage.tableName, values, CustomMessage.columnType + " = " + CustomMessage.typeSystem + " and " + CustomMessage.COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(), null);

        cursor.close();
        db.close();

        return cList;
    }

    /**
     * Removes all system-type rows of the current owner, processed or not; rows of other types
     * stay.
     */
    public static void deleteSystemMessages() {
        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
        db.delete(CustomMessage.tableName,
                CustomMessage.columnType + " = " + CustomMessage.typeSystem +
                        " and " + CustomMessage.COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(),
                null);
        db.close();
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public void setHasProcessed(int hasProcessed) {
        this.hasProcessed = hasProcessed;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
