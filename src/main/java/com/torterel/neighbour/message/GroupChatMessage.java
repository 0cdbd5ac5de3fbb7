/*
 * Stores group chat lines in group_chat_msg per session owner and keeps the chat's list entry in
 * step with them. insertMessage adds one line stamped with the current time, and saveAll adds a
 * batch and sets the unread count. Both look the summary up with MessageStore.findIdByType, then
 * insert or update it. ensureWelcomeMessage seeds it once, and loadAfterId and loadRecent read
 * rows back through fromCursor.
 */
package com.torterel.neighbour.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torterel.neighbour.DatabaseHelper;
import com.torterel.neighbour.api2.ServerUrls;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.SmileyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Group chat rows per owner. They are summarised by a single TYPE_GROUP_CHAT MessageStore entry that has no
 * foreign id.
 */
public class GroupChatMessage extends MessageBase {

    private int id;
    private int userId;
    private String userName;
    /**
     * May be empty or a path; getAvatarUrl prefixes it with the server base url.
     */
    private String userPicUrl;
    private String content;
    private int date;

    public static String tableName = "group_chat_msg";

    public static String columnId = "id";
    public static String columnUserId = "iUserId";
    public static String columnUserName = "sUserName";
    public static String columnUserPicUrl = "sUserPicUrl";
    public static String columnContent = "sContent";
    public static String columnDate = "iDate";

    /**
     * Builds one message from the cursor's current row; all six columns must be in the projection.
     */
    public static GroupChatMessage fromCursor(Cursor cursor) {
        GroupChatMessage chatMsg = new GroupChatMessage();

        chatMsg.setId(cursor.getInt(cursor.getColumnIndex(GroupChatMessage.columnId)));
        chatMsg.setUserId(cursor.getInt(cursor.getColumnIndex(GroupChatMessage.columnUserId)));
        chatMsg.setUserPicUrl(cursor.getString(cursor.getColumnIndex(GroupChatMessage.columnUserPicUrl)));
        chatMsg.setDate(cursor.getInt(cursor.getColumnIndex(GroupChatMessage.columnDate)));
        chatMsg.setUserName(cursor.getString(cursor.getColumnIndex(GroupChatMessage.columnUserName)));
        chatMsg.setContent(cursor.getString(cursor.getColumnIndex(GroupChatMessage.columnContent)));

        return chatMsg;
    }

    /**
     * Inserts one chat row and refreshes the TYPE_GROUP_CHAT summary with this content and an unread count
     * of 0. The title is not set, so an update keeps the existing title.
     */
    public static void insertMessage(int id, int userId, String userName, String userPicUrl, String content) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db;

        db = DatabaseHelper.openWritableDatabase();

        values = new ContentValues();

        values.put(GroupChatMessage.columnId, id);
        values.put(GroupChatMessage.columnUserId, userId);
        // Whole seconds since the epoch; e.g. 12345678 ms stores 12345. The summary below takes
        // its own reading a moment later.
        values.put(GroupChatMessage.columnDate, System.currentTimeMillis() / 1000);
        values.put(GroupChatMessage.columnContent, content);
        values.put(GroupChatMessage.columnUserPicUrl, userPicUrl);
        values.put(GroupChatMessage.columnUserName, userName);
        values.put(GroupChatMessage.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());

        db.insert(GroupChatMessage.tableName, null, values);

        values = new ContentValues();

        values.put(MessageStore.COLUMN_CONTENT, content);
        values.put(MessageStore.COLUMN_DATE, System.currentTimeMillis() / 1000);
        values.put(MessageStore.COLUMN_HAS_NEW_MSG, 0);
        values.put(MessageStore.COLUMN_FOREIGN_ID, 0);
        values.put(MessageStore.COLUMN_TYPE, MessageStore.TYPE_GROUP_CHAT);
        values.put(MessageStore.COLUMN_PIC_URL, "");
        values.put(MessageStore.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());

        // 0 from findIdByType means no summary yet, so one is inserted; otherwise it is updated by
        // its id.
        long groupMessageId = MessageStore.findIdByType(MessageStore.TYPE_GROUP_CHAT);

        if (groupMessageId == 0) {
            db.insert(MessageStore.TABLE_NAME, null, values);
        } else {
            db.update(MessageStore.TABLE_NAME, values, MessageStore.COLUMN_ID + " = " + groupMessageId, null);
        }

        db.close();
    }

    /**
     * Inserts every row of the batch, then refreshes the summary from the first element. msg must
     * therefore be non-empty, and list order decides which line is shown.
     */
    public static void saveAll(List msg) {
        ContentValues values;

        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();

        for (GroupChatMessage chatMsg : (List<GroupChatMessage>) msg) {
            values = new ContentValues();

            values.put(GroupChatMessage.columnId, chatMsg.getId());
            values.put(GroupChatMessage.columnUserId, chatMsg.getUserId());
            values.put(GroupChatMessage.columnDate, chatMsg.getDate());
            values.put(GroupChatMessage.columnContent, chatMsg.getContent());
            values.put(GroupChatMessage.columnUserPicUrl, chatMsg.getUserPicUrl());
            values.put(GroupChatMessage.columnUserName, chatMsg.getUserName());
            values.put(GroupChatMessage.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());

            db.insert(GroupChatMessage.tableName, null, values);
        }

        values = new ContentValues();

        // Lines carrying an image tag show a fixed placeholder text instead of the raw markup.
        if (SmileyUtils.containsImageUrlTag(((GroupChatMessage) msg.get(0)).getContent())) {
            values.put(MessageStore.COLUMN_CONTENT, "[图片]");
        } else {
            values.put(MessageStore.COLUMN_CONTENT, ((GroupChatMessage) msg.get(0)).getContent());
        }

        values.put(MessageStore.COLUMN_DATE, ((GroupChatMessage) msg.get(0)).getDate());
        // The unread count becomes the batch size and overwrites the previous value; e.g. a batch
        // of 4 after 2 unread leaves 4.
        values.put(MessageStore.COLUMN_HAS_NEW_MSG, msg.size());
        values.put(MessageStore.COLUMN_TYPE, MessageStore.TYPE_GROUP_CHAT);
        values.put(MessageStore.COLUMN_PIC_URL, "");
        values.put(MessageStore.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());

        // No foreign id is supplied here, so an update keeps the stored one.
        long groupMessageId = MessageStore.findIdByType(MessageStore.TYPE_GROUP_CHAT);

        if (groupMessageId == 0) {
            db.insert(MessageStore.TABLE_NAME, null, values);
        } else {
            db.update(MessageStore.TABLE_NAME, values, MessageStore.COLUMN_ID + " = " + groupMessageId, null);
        }


        db.close();
    }

    /**
     * Returns the owner's rows whose id is greater than the given one, in the query's default
     * order; e.g. 41 returns rows 42 and up.
     */
    public static List loadAfterId(int id) {
        List cList = new ArrayList();

        SQLiteDatabase db = DatabaseHelper.openReadableDatabase();

        Cursor cursor = db.query(GroupChatMessage.tableName, null, GroupChatMessage.columnId + " > " + id + " and " + GroupChatMessage.COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(),
                null, null, null, null);

        while (cursor.moveToNext()) {
            cList.add(GroupChatMessage.fromCursor(cursor));
        }

        cursor.close();
        db.close();

        return cList;
    }

    /**
     * Returns at most 20 of the owner's rows, highest id first; callers needing oldest-first order
     * must reverse the list.
     */
    public static List loadRecent() {
        List cList = new ArrayList();

        SQLiteDatabase db = DatabaseHelper.openReadableDatabase();

        Cursor cursor = db.query(GroupChatMessage.tableName, null,
                GroupChatMessage.COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(),
                null, null, null, GroupChatMessage.columnId + " desc", "20");

        while (cursor.moveToNext()) {
            cList.add(GroupChatMessage.fromCursor(cursor));
        }

        cursor.close();
        db.close();

        return cList;
    }

    /**
     * Creates the TYPE_GROUP_CHAT summary only if none exists yet. Its title comes from the community name,
     * and later updates from insertMessage and saveAll keep it because they never set the title.
     */
    public static void ensureWelcomeMessage() {
        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();

        // The handle is opened before this check, so the early return must close it as well.
        if (MessageStore.findIdByType(MessageStore.TYPE_GROUP_CHAT) > 0) {
            db.close();
            return;
        }

        ContentValues values = new ContentValues();

        values.put(MessageStore.COLUMN_CONTENT, "和邻居群聊吧！");
        values.put(MessageStore.COLUMN_DATE, System.currentTimeMillis() / 1000);
        values.put(MessageStore.COLUMN_HAS_NEW_MSG, 0);
        values.put(MessageStore.COLUMN_TITLE, CommonUtils.getUserSession().getCommunityName());
        values.put(MessageStore.COLUMN_FOREIGN_ID, 0);
        values.put(MessageStore.COLUMN_TYPE, MessageStore.TYPE_GROUP_CHAT);
        values.put(MessageStore.COLUMN_PIC_URL, "");
        values.put(MessageStore.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());

        db.insert(MessageStore.TABLE_NAME, null, values);

        db.close();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    /**
     * Falls back to a default image under the server base url when the stored path is blank or the
     * literal text "null". Otherwise a path such as a/b.jpg becomes the base url followed by
     * a/b.jpg.
     */
    public String getAvatarUrl() {
        if(DateStringUtils.isBlank(userPicUrl) || userPicUrl.equals("null")) {
            return ServerUrls.baseUrl + "user_no_img.jpg";
        } else {
            return ServerUrls.baseUrl + userPicUrl;
        }
    }
}
