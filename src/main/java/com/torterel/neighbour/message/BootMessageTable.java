package com.torterel.neighbour.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torterel.neighbour.DatabaseHelper;
import com.torterel.neighbour.api2.ServerUrls;
import com.torterel.neighbour.image.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BootMessageTable extends MessageBase {
    public static String TABLE_NAME = "boot_msg";

    public static String DEFAULT_USER_NAME = "小左";
    public static String ROBOT_PIC_URL = ServerUrls.imageUrl + "robot.png";
    public static String DEFAULT_PIC_URL = "robot.png";
    public static String CONTENT_COLUMN = "sContent";
    public static String DATE_COLUMN = "iDate";
    public static String THREAD_ID_COLUMN = "iThreadId";
    public static String USER_NAME_COLUMN = "sUserName";
    public static String USER_PIC_URL_COLUMN = "sUserPicUrl";

    public static int DEFAULT_THREAD_ID = 0;

    private int date;
    private int id;
    private String content;
    private int threadId;
    private String userName;
    private String userPicUrl;

    public static int saveBootMessage(int threadId, String userName, String userPicUrl, int merchantId, String content, String merchantName, String merchantExtra) {
        ContentValues values = new ContentValues();
        values.put(THREAD_ID_COLUMN, threadId);
        values.put(DATE_COLUMN, System.currentTimeMillis() / 1000);
        values.put(CONTENT_COLUMN, content);
        values.put(USER_PIC_URL_COLUMN, userPicUrl);
        values.put(USER_NAME_COLUMN, userName);
        values.put(COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
        long id = db.insert(TABLE_NAME, null, values);

        ContentValues messageValues = new ContentValues();
        messageValues.put(MessageStore.COLUMN_CONTENT, content);
        messageValues.put(MessageStore.COLUMN_DATE, CommonUtils.currentTimeSeconds());
        messageValues.put(MessageStore.COLUMN_HAS_NEW_MSG, 0);
        messageValues.put(MessageStore.COLUMN_TITLE, DEFAULT_USER_NAME);
        messageValues.put(MessageStore.COLUMN_FOREIGN_ID, 0);
        messageValues.put(MessageStore.COLUMN_TYPE, MessageStore.TYPE_ROBOT_CHAT);
        messageValues.put(MessageStore.COLUMN_PIC_URL, ROBOT_PIC_URL);
        messageValues.put(MessageStore.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
        long messageId = MessageStore.findIdByType(MessageStore.TYPE_ROBOT_CHAT);
        if (messageId == 0) {
            db.insert(MessageStore.TABLE_NAME, null, messageValues);
        } else {
            db.update(MessageStore.TABLE_NAME, messageValues, MessageStore.COLUMN_ID + " = " + messageId, null);
        }
        db.close();
        return (int) id;
    }

    public static BootMessageTable fromCursor(Cursor query) {
        BootMessageTable bootMessageTable = new BootMessageTable();
        bootMessageTable.setDate(query.getInt(query.getColumnIndex(DATE_COLUMN)));
        bootMessageTable.setContent(query.getString(query.getColumnIndex(CONTENT_COLUMN)));
        bootMessageTable.setOwnerId(CommonUtils.getUserSession().getUserId());
        bootMessageTable.setThreadId(query.getInt(query.getColumnIndex(THREAD_ID_COLUMN)));
        bootMessageTable.setUserPicUrl(query.getString(query.getColumnIndex(USER_PIC_URL_COLUMN)));
        bootMessageTable.setUserName(query.getString(query.getColumnIndex(USER_NAME_COLUMN)));
        return bootMessageTable;
    }

    public static List listRecent() {
        List list = new ArrayList();
        SQLiteDatabase db = DatabaseHelper.openReadableDatabase();
        Cursor query = db.query(TABLE_NAME, null,
                COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(),
                null,
                null, null, DATE_COLUMN + " DESC", "15");
        while (query.moveToNext()) {
            list.add(BootMessageTable.fromCursor(query));
        }
        query.close();
        db.close();
        return list;
    }

    public static void insertWelcomeIfEmpty() {
        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
        long messageId = MessageStore.findIdByType(MessageStore.TYPE_ROBOT_CHAT);
        if (messageId > 0) {
            db.close();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(THREAD_ID_COLUMN, DEFAULT_THREAD_ID);
        values.put(DATE_COLUMN, System.currentTimeMillis() / 1000);
        values.put(CONTENT_COLUMN, "嗨，听说这是个新的交友神器，慕名而来，希望我没错过精彩~~ 很高兴认识你！有空找我聊天吧，我随时有时间被你骚扰哦！！[smiley_51] 人家都夸我博学多才哦，想知道我有哪些本领就回复我：“小左”");
        values.put(USER_PIC_URL_COLUMN, ROBOT_PIC_URL);
        values.put(USER_NAME_COLUMN, DEFAULT_USER_NAME);
        values.put(COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
        db.insert(TABLE_NAME, null, values);
        ContentValues messageValues = new ContentValues();
        messageValues.put(MessageStore.COLUMN_CONTENT, "我随时有时间陪你聊天哦");
        messageValues.put(MessageStore.COLUMN_DATE, System.currentTimeMillis() / 1000);
        messageValues.put(MessageStore.COLUMN_HAS_NEW_MSG, 1);
        messageValues.put(MessageStore.COLUMN_TITLE, DEFAULT_USER_NAME);
        messageValues.put(MessageStore.COLUMN_FOREIGN_ID, 0);
        messageValues.put(MessageStore.COLUMN_TYPE, MessageStore.TYPE_ROBOT_CHAT);
        messageValues.put(MessageStore.COLUMN_PIC_URL, ROBOT_PIC_URL);
        messageValues.put(MessageStore.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
        db.insert(MessageStore.TABLE_NAME, null, messageValues);
        db.close();
    }

    public int getId() {
        return id;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getDate() {
        return date;
    }

    public void setUserPicUrl(String userPicUrl) {
        this.userPicUrl = userPicUrl;
    }

    public int getThreadId() {
        return threadId;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }
}
