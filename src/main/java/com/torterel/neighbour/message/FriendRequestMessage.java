/*
 * Keeps incoming friend requests in the friend_request_msg table, scoped to the session user as
 * owner. fromJson turns server JSON into instances without names or pictures. saveAll fills those
 * in from a user map, inserts the rows and inserts or updates the summary. removeRequest and
 * removeLocal delete one sender's rows and then call removeStaleNotice, and loadAll reads the
 * stored requests back for display.
 */
package com.torterel.neighbour.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torterel.neighbour.DatabaseHelper;
import com.torterel.neighbour.api2.UserApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Pending friend requests per owner. All of them share one TYPE_FRIEND_REQUEST summary entry in MessageStore.
 */
public class FriendRequestMessage extends MessageBase {

    private int id;
    private int userId;
    private String userPicUrl;
    private String userName;
    private String content;
    private int date;

    public static String tableName = "friend_request_msg";

    public static String columnId = "id";
    public static String columnUserId = "iUserId";
    public static String columnUserPicUrl = "sUserPicUrl";
    public static String columnUserName = "sUserName";
    public static String columnContent = "sContent";
    public static String columnDate = "iDate";

    /**
     * Reads id, userId, time and comment from each nested object: time becomes date and comment
     * becomes content. Any parsing failure returns null instead of a partial list.
     */
    public static List fromJson(JSONObject jsonObject) {
        JSONObject jsonObj;
        FriendRequestMessage fMsg;
        List fList = new ArrayList();

        try {
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                jsonObj = jsonObject.getJSONObject(keys.next().toString());

                fMsg = new FriendRequestMessage();

                fMsg.setId(jsonObj.getInt("id"));
                fMsg.setUserId(jsonObj.getInt("userId"));
                fMsg.setDate(jsonObj.getInt("time"));
                fMsg.setContent(jsonObj.getString("comment"));

                fList.add(fMsg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            fList = null;
        }

        return fList;
    }

    /**
     * msg must be non-empty and users must hold a UserInfo for every sender id, since both are
     * dereferenced without checks.
     */
    public static void saveAll(List msg, HashMap users) {
        ContentValues values;

        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();

        for (FriendRequestMessage fMsg : (List<FriendRequestMessage>) msg) {
            values = new ContentValues();

            values.put(FriendRequestMessage.columnId, fMsg.getId());
            values.put(FriendRequestMessage.columnUserId, fMsg.getUserId());
            values.put(FriendRequestMessage.columnDate, fMsg.getDate());
            values.put(FriendRequestMessage.columnContent, fMsg.getContent());
            // Name and picture come from the user map, not from the JSON.
            values.put(FriendRequestMessage.columnUserPicUrl, ((UserInfo) users.get(fMsg.getUserId())).getPicUrl());
            values.put(FriendRequestMessage.columnUserName, ((UserInfo) users.get(fMsg.getUserId())).getUserName());
            values.put(FriendRequestMessage.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());

            db.insert(FriendRequestMessage.tableName, null, values);
        }

        values = new ContentValues();

        values.put(MessageStore.COLUMN_TITLE, "好友请求");
        // The summary shows the first request in list order: its sender's name as content, plus
        // its date and picture.
        values.put(MessageStore.COLUMN_CONTENT, ((UserInfo) users.get(((FriendRequestMessage) msg.get(0)).getUserId())).getUserName());
        values.put(MessageStore.COLUMN_DATE, ((FriendRequestMessage) msg.get(0)).getDate());
        // The unread count is set to this batch's size and replaces any earlier value; e.g. 3 new
        // requests after 2 unread leave 3.
        values.put(MessageStore.COLUMN_HAS_NEW_MSG, msg.size());
        values.put(MessageStore.COLUMN_TYPE, MessageStore.TYPE_FRIEND_REQUEST);
        values.put(MessageStore.COLUMN_PIC_URL, ((UserInfo) users.get(((FriendRequestMessage) msg.get(0)).getUserId())).getPicUrl());
        values.put(MessageStore.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());

        // A result of 0 is treated as no summary yet, so one is inserted; otherwise the existing
        // row is updated by its id.
        long friendRequestId = MessageStore.findIdByType(MessageStore.TYPE_FRIEND_REQUEST);

        if (friendRequestId == 0) {
            db.insert(MessageStore.TABLE_NAME, null, values);
        } else {
            db.update(MessageStore.TABLE_NAME, values, MessageStore.COLUMN_ID + " = " + friendRequestId, null);
        }

        db.close();
    }

    /**
     * Calls UserApi.acceptFriendRequest with the session user and this sender. It then deletes
     * every local request row from that sender and drops the summary if none remain.
     */
    public static void removeRequest(int removeUserId) {
        UserApi.acceptFriendRequest(CommonUtils.getUserSession().getUserId(), removeUserId);

        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
        db.delete(FriendRequestMessage.tableName,
                FriendRequestMessage.columnUserId + "=" + removeUserId + " and " + FriendRequestMessage.COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(), null);
        db.close();

        removeStaleNotice();
    }

    /**
     * Does the same local cleanup as removeRequest, without the server call.
     */
    public static void removeLocal(int removeUserId) {
        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
        db.delete(FriendRequestMessage.tableName,
                FriendRequestMessage.columnUserId + "=" + removeUserId + " and " + FriendRequestMessage.COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(), null);

        // removeStaleNotice opens its own handle and runs after the delete, so its count already
        // excludes the removed rows.
        removeStaleNotice();

        db.close();
    }

    /**
     * Returns all stored requests of the owner in the query's default order, each with the name
     * and picture saved with it.
     */
    public static List loadAll() {
        List fList = new ArrayList();

        SQLiteDatabase db = DatabaseHelper.openReadableDatabase();
        Cursor cursor = db.query(FriendRequestMessage.tableName, null, FriendRequestMessage.COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(), null, null, null, null);

        FriendRequestMessage fMsg;

        while (cursor.moveToNext()) {
            fMsg = new FriendRequestMessage();

            fMsg.setId(cursor.getInt(cursor.getColumnIndex(FriendRequestMessage.columnId)));
            fMsg.setUserId(cursor.getInt(cursor.getColumnIndex(FriendRequestMessage.columnUserId)));
            fMsg.setUserPicUrl(cursor.getString(cursor.getColumnIndex(FriendRequestMessage.columnUserPicUrl)));
            fMsg.setDate(cursor.getInt(cursor.getColumnIndex(FriendRequestMessage.columnDate)));
            fMsg.setUserName(cursor.getString(cursor.getColumnIndex(FriendRequestMessage.columnUserName)));
            fMsg.setContent(cursor.getString(cursor.getColumnIndex(FriendRequestMessage.columnContent)));

            fList.add(fMsg);
        }

        cursor.close();
        db.close();

        return fList;
    }

    /**
     * Deletes the owner's TYPE_FRIEND_REQUEST summary only once the owner has no request rows left. The count
     * query always yields one row.
     */
    private static void removeStaleNotice() {
        // remove notice if there is no more request
        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();

        Cursor total = db.rawQuery("select count(*) as total from " + tableName + " where " + COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(), null);
        boolean canDelete = false;

        while (total.moveToNext()) {
            if (total.getInt(total.getColumnIndex("total")) == 0) {
                canDelete = true;
                break;
            }
        }

        if (canDelete) {
            db.delete(MessageStore.TABLE_NAME, MessageStore.COLUMN_TYPE + "=" + MessageStore.TYPE_FRIEND_REQUEST + " and " + MessageStore.COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(), null);
        }

        total.close();
        db.close();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public void setUserPicUrl(String userPicUrl) {
        this.userPicUrl = userPicUrl;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
