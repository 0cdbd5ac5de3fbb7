package com.torterel.neighbour.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torterel.neighbour.DatabaseHelper;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.SmileyUtils;
import com.torterel.neighbour.model2.Order;
import com.torterel.neighbour.model2.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PeerMessageTable extends MessageBase {
    public static String TABLE_NAME = "peer_msg";

    public static String PEER_ID_COLUMN = "id";
    public static String SENDER_ID_COLUMN = "iSenderId";
    public static String USER_NAME_COLUMN = "sUserName";
    public static String USER_PIC_URL_COLUMN = "sUserPicUrl";
    public static String CONTENT_COLUMN = "sContent";
    public static String DATE_COLUMN = "iDate";
    public static String THREAD_ID_COLUMN = "iThreadId";

    private int peerId;
    private int senderId;
    private String userName;
    private String userPicUrl;
    private String content;
    private int date;
    private int threadId;


    public static PeerMessageTable fromCursor(Cursor query) {
        PeerMessageTable msg = new PeerMessageTable();
        msg.setPeerId(query.getInt(query.getColumnIndex(PEER_ID_COLUMN)));
        msg.setSenderId(query.getInt(query.getColumnIndex(SENDER_ID_COLUMN)));
        msg.setUserPicUrl(query.getString(query.getColumnIndex(USER_PIC_URL_COLUMN)));
        msg.setDate(query.getInt(query.getColumnIndex(DATE_COLUMN)));
        msg.setUserName(query.getString(query.getColumnIndex(USER_NAME_COLUMN)));
        msg.setContent(query.getString(query.getColumnIndex(CONTENT_COLUMN)));
        msg.setThreadId(query.getInt(query.getColumnIndex(THREAD_ID_COLUMN)));
        return msg;
    }

    public static List listByThread(int threadId, int lastMsgId) {
        List list = new ArrayList();
        SQLiteDatabase db = DatabaseHelper.openReadableDatabase();
        Cursor query = db.query(
                TABLE_NAME,
                null,
                THREAD_ID_COLUMN + " = " + threadId + " and " + PEER_ID_COLUMN + " > " + lastMsgId + " and " + COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(),
                null,
                null, null, null);
        while (query.moveToNext()) {
            list.add(fromCursor(query));
        }
        query.close();
        db.close();
        return list;
    }

    public static void saveMessage(int msgId, int threadId, String content, String peerName, String peerPicUrl) {
        UserInfo userSession = CommonUtils.getUserSession();
        ContentValues values = new ContentValues();
        values.put(PEER_ID_COLUMN, msgId);
        values.put(SENDER_ID_COLUMN, userSession.getUserId());
        values.put(DATE_COLUMN, System.currentTimeMillis() / 1000);
        values.put(CONTENT_COLUMN, content);
        values.put(USER_PIC_URL_COLUMN, userSession.getUserPicUrl());
        values.put(USER_NAME_COLUMN, userSession.getUserName());
        values.put(THREAD_ID_COLUMN, threadId);
        values.put(COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
        db.insert(TABLE_NAME, null, values);
        ContentValues messageValues = new ContentValues();
        messageValues.put(MessageStore.COLUMN_CONTENT, content);
        messageValues.put(MessageStore.COLUMN_DATE, CommonUtils.currentTimeSeconds());
        messageValues.put(MessageStore.COLUMN_HAS_NEW_MSG, 0);
        messageValues.put(MessageStore.COLUMN_TITLE, peerName);
        messageValues.put(MessageStore.COLUMN_FOREIGN_ID, threadId);
        messageValues.put(MessageStore.COLUMN_TYPE, MessageStore.TYPE_CHAT);
        messageValues.put(MessageStore.COLUMN_PIC_URL, peerPicUrl);
        messageValues.put(MessageStore.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
        long messageId = MessageStore.findIdByTypeAndForeignId(MessageStore.TYPE_CHAT, threadId);
        if (messageId == 0) {
            db.insert(MessageStore.TABLE_NAME, null, messageValues);
        } else {
            db.update(MessageStore.TABLE_NAME, messageValues, MessageStore.COLUMN_ID + " = " + messageId, null);
        }
        db.close();
    }

    public static void saveAll(List<Order> result, HashMap<Integer, UserInfo> map) {
        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
        HashMap<Integer, Order> orderMap = new HashMap<>();
        for (Order item : result) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(PEER_ID_COLUMN, item.getType());
            contentValues.put(SENDER_ID_COLUMN, item.getStatus());
            contentValues.put(DATE_COLUMN, item.getSortOrder());
            contentValues.put(CONTENT_COLUMN, item.getLabel());
            contentValues.put(USER_PIC_URL_COLUMN, map.get(item.getStatus()).getUserPicUrl());
            contentValues.put(USER_NAME_COLUMN, map.get(item.getStatus()).getUserName());
            contentValues.put(THREAD_ID_COLUMN, item.getStatus());
            contentValues.put(COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
            db.insert(TABLE_NAME, null, contentValues);
            orderMap.put(item.getStatus(), item);
        }
        HashMap<Integer, Integer> countMap = new HashMap<>();
        for (Order item : result) {
            if (countMap.get(item.getStatus()) == null) {
                countMap.put(item.getStatus(), 0);
            }
            countMap.put(item.getStatus(), countMap.get(item.getStatus()) + 1);
        }
        for (Integer peerId : orderMap.keySet()) {
            Order item = orderMap.get(peerId);
            ContentValues contentValues = new ContentValues();
            contentValues.put(MessageStore.COLUMN_TITLE, map.get(item.getStatus()).getUserName());
            if (SmileyUtils.containsImageUrlTag(item.getLabel())) {
                contentValues.put(MessageStore.COLUMN_CONTENT, "");
            } else {
                contentValues.put(MessageStore.COLUMN_CONTENT, item.getLabel());
            }
            contentValues.put(MessageStore.COLUMN_DATE, item.getSortOrder());
            contentValues.put(MessageStore.COLUMN_FOREIGN_ID, item.getStatus());
            contentValues.put(MessageStore.COLUMN_TYPE, MessageStore.TYPE_CHAT);
            contentValues.put(MessageStore.COLUMN_PIC_URL, map.get(item.getStatus()).getUserPicUrl());
            contentValues.put(MessageStore.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());

            MessageStore messageStore = MessageStore.findByTypeAndForeignId(MessageStore.TYPE_CHAT, peerId);
            if (messageStore == null) {
                contentValues.put(MessageStore.COLUMN_HAS_NEW_MSG, countMap.get(item.getStatus()));
                db.insert(MessageStore.TABLE_NAME, null, contentValues);
            } else {
                contentValues.put(MessageStore.COLUMN_HAS_NEW_MSG, countMap.get(item.getStatus()) + messageStore.getHasNewMsg());
                db.update(MessageStore.TABLE_NAME, contentValues, MessageStore.COLUMN_ID + " = " + messageStore.getMsgId(), null);
            }
        }
        db.close();
    }

    public static List listRecent(int threadId) {
        List list = new ArrayList();
        SQLiteDatabase db = DatabaseHelper.openReadableDatabase();
        Cursor query = db.query(TABLE_NAME, null,
                THREAD_ID_COLUMN + " = " + threadId + " and " + MessageBase.COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(),
                null,
                null, null, DATE_COLUMN + " desc", "15");
        while (query.moveToNext()) {
            list.add(fromCursor(query));
        }
        query.close();
        db.close();
        return list;
    }

    public int getPeerId() {
        return peerId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public void setUserPicUrl(String userPicUrl) {
        this.userPicUrl = userPicUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public int getDate() {
        return date;
    }
}
