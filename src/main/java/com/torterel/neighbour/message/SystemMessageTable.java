package com.torterel.neighbour.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torterel.neighbour.DatabaseHelper;
import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.SysMsg;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageTable extends MessageBase {
    public static String TABLE_NAME = "system_msg";

    public static String ID_COLUMN = "id";

    public static String CONTENT_COLUMN = "sContent";

    public static String DATE_COLUMN = "iDate";
    public static String URL_COLUMN = "sUrl";
    public static String TITLE_COLUMN = "sTitle";
    private int id;
    private String content;
    private int date;
    private String url;
    private String title;

    public static void saveSystemMessages(List<SysMsg> result) {
        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
        for (SysMsg item : result) {
            ContentValues values = new ContentValues();
            values.put(CONTENT_COLUMN, item.getContent());
            values.put(TITLE_COLUMN, item.getTitle());
            values.put(DATE_COLUMN, item.getDate());
            values.put(COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
            values.put(ID_COLUMN, item.getId());
            db.insert(TABLE_NAME, null, values);
        }
        ContentValues values = new ContentValues();
        values.put(MessageStore.COLUMN_TITLE, "");
        values.put(MessageStore.COLUMN_CONTENT, result.get(0).getTitle());
        values.put(MessageStore.COLUMN_DATE, System.currentTimeMillis() / 1000);
        values.put(MessageStore.COLUMN_HAS_NEW_MSG, result.size());
        values.put(MessageStore.COLUMN_TYPE, MessageStore.TYPE_SYSTEM);
        values.put(MessageStore.COLUMN_PIC_URL, "");
        values.put(MessageStore.COLUMN_OWNER_ID, CommonUtils.getUserSession().getUserId());
        long messageId = MessageStore.findIdByType(MessageStore.TYPE_SYSTEM);
        if (messageId == 0) {
            db.insert(MessageStore.TABLE_NAME, null, values);
        } else {
            db.update(MessageStore.TABLE_NAME, values, MessageStore.COLUMN_ID + " = " + messageId, null);
        }
        db.close();
    }

    public static void addWelcomeMessage(int userId) {
        ContentValues values = new ContentValues();
        values.put(ID_COLUMN, -1);
        values.put(DATE_COLUMN, System.currentTimeMillis() / 1000);
        values.put(CONTENT_COLUMN, CommonUtils.getAppContext().getString(R.string.welcome_new_user));
        values.put(TITLE_COLUMN, "");
        values.put(URL_COLUMN, "http://n.example/welcome/system");
        values.put(COLUMN_OWNER_ID, userId);
        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
        db.insert(TABLE_NAME, null, values);
        ContentValues messageValues = new ContentValues();
        messageValues.put(MessageStore.COLUMN_TITLE, "");
        messageValues.put(MessageStore.COLUMN_CONTENT, "来自示例团队");
        messageValues.put(MessageStore.COLUMN_DATE, System.currentTimeMillis() / 1000);
        messageValues.put(MessageStore.COLUMN_HAS_NEW_MSG, 1);
        messageValues.put(MessageStore.COLUMN_TYPE, MessageStore.TYPE_SYSTEM);
        messageValues.put(MessageStore.COLUMN_PIC_URL, "");
        messageValues.put(MessageStore.COLUMN_OWNER_ID, userId);
        db.insert(MessageStore.TABLE_NAME, null, messageValues);
        db.close();
    }

    public static List listRecent() {
        List list = new ArrayList();
        SQLiteDatabase db = DatabaseHelper.openReadableDatabase();
        Cursor query = db.query(
                TABLE_NAME,
                null,
                MessageBase.COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId(),
                null,
                null, null, ID_COLUMN + " desc", "20");
        while (query.moveToNext()) {
            SystemMessageTable message = new SystemMessageTable();
            message.setId(query.getInt(query.getColumnIndex(ID_COLUMN)));
            message.setDate(query.getInt(query.getColumnIndex(DATE_COLUMN)));
            message.setContent(query.getString(query.getColumnIndex(CONTENT_COLUMN)));
            message.setTitle(query.getString(query.getColumnIndex(TITLE_COLUMN)));
            message.setUrl(query.getString(query.getColumnIndex(URL_COLUMN)));
            list.add(message);
        }
        query.close();
        db.close();
        return list;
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

    public void setDate(int date) {
        this.date = date;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDate() {
        return date;
    }

    public void setContent(String content) {
        this.content = content;

    }

    public void deleteById() {
        SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
        db.delete(TABLE_NAME, ID_COLUMN + " = " + id, null);
        db.close();
    }
}
