/*
 * Reads and updates the "msg" table of per-type message summaries and maps its rows to objects.
 * Each static method opens the database through DatabaseHelper, runs one statement limited to the
 * current user's id from CommonUtils.getUserSession, and closes the cursor and database before
 * returning. fromCursor turns a full row into an instance, and the list and find methods use it.
 * An instance knows its own id, type and foreign id, so deleteFromDb can clear or remove its
 * summary row and then delete the detail rows kept in the per-type table.
 */
package com.torterel.neighbour.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torterel.neighbour.DatabaseHelper;
import com.torterel.neighbour.image.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageStore
  extends MessageBase
{
  /**
   * Values stored in iType; deleteFromDb picks which detail table to clear from these codes.
   */
  public static int TYPE_SYSTEM = 1;
  public static int TYPE_CHAT = 2;
  public static int TYPE_MERCHANT = 3;
  public static int TYPE_FRIEND_REQUEST = 4;
  public static int TYPE_GROUP_CHAT = 5;
  public static int TYPE_FRIEND_ACCEPTED = 6;
  public static int TYPE_MERCHANT_CUSTOM = 7;
  public static int TYPE_CUSTOM_NOTICE = 8;
  public static int TYPE_GOODS_REPLY = 9;
  public static int TYPE_ROBOT_CHAT = 10;
  /**
   * TYPE_MERCHANT_DISCOUNT is the merchant (discount) messages' type under the name the list
   * screens use. TYPE_PERSISTENT is the group chat row,
   * which deleteFromDb keeps; TYPE_DEFAULT is the type ListSpecificMsgActivity shows when no
   * "msgType" is given: the merchant discounts its only starter asks for.
   */
  public static int TYPE_MERCHANT_DISCOUNT = TYPE_MERCHANT;
  public static int TYPE_PERSISTENT = TYPE_GROUP_CHAT;
  public static int TYPE_DEFAULT = TYPE_MERCHANT_DISCOUNT;
  /**
   * The table and column names are concatenated into every where clause below, together with the
   * owner id column from MessageBase.
   */
  public static String TABLE_NAME = "msg";
  public static String COLUMN_ID = "id";
  public static String COLUMN_PIC_URL = "sPicUrl";
  public static String COLUMN_TITLE = "sTitle";
  public static String COLUMN_CONTENT = "sContent";
  public static String COLUMN_FOREIGN_ID = "iForeignId";
  public static String COLUMN_HAS_NEW_MSG = "iHasNewMsg";
  public static String COLUMN_DATE = "iDate";
  public static String COLUMN_TYPE = "iType";
  private String picUrl;
  private String title;
  private String content;
  private int msgId;
  private int date;
  private int type;
  private int foreignId;
  private int hasNewMsg;
  
  /**
   * Returns the id of the first row the query yields, or 0 when the user has no row with that type
   * and foreign id.
   */
  public static long findIdByTypeAndForeignId(int type, int foreignId)
  {
    SQLiteDatabase db = DatabaseHelper.openReadableDatabase();
    Cursor cursor = db.query(TABLE_NAME, new String[] { COLUMN_ID }, COLUMN_TYPE + " = " + type + " and " + COLUMN_FOREIGN_ID + " = " + foreignId + " and " + COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null, null, null, null);
    long id = 0L;
    if (cursor.moveToNext()) {
      id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
    }
    cursor.close();
    db.close();
    return id;
  }
  
  /**
   * Copies each column of the cursor's current row into a new object. The caller must have moved
   * the cursor onto a row and queried all columns (null projection), since getColumnIndex gives -1
   * for a column that is absent.
   */
  private static MessageStore fromCursor(Cursor cursor)
  {
    MessageStore msg = new MessageStore();
    msg.setHasNewMsg(cursor.getInt(cursor.getColumnIndex(COLUMN_HAS_NEW_MSG)));
    msg.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
    msg.setPicUrl(cursor.getString(cursor.getColumnIndex(COLUMN_PIC_URL)));
    msg.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
    msg.setDate(cursor.getInt(cursor.getColumnIndex(COLUMN_DATE)));
    msg.setType(cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE)));
    msg.setForeignId(cursor.getInt(cursor.getColumnIndex(COLUMN_FOREIGN_ID)));
    msg.setMsgId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
    return msg;
  }
  
  /**
   * Returns null when no row matches. With several matches, only the first row the query yields is
   * read.
   */
  public static MessageStore findByTypeAndForeignId(int type, int foreignId)
  {
    SQLiteDatabase db = DatabaseHelper.openReadableDatabase();
    Cursor cursor = db.query(TABLE_NAME, null, COLUMN_TYPE + " = " + type + " and " + COLUMN_FOREIGN_ID + " = " + foreignId + " and " + COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null, null, null, null);
    MessageStore msg = null;
    if (cursor.moveToNext()) {
      msg = fromCursor(cursor);
    }
    cursor.close();
    db.close();
    return msg;
  }
  
  /**
   * The second argument is matched against column id, not iForeignId.
   */
  public static void markReadByTypeAndId(int type, int msgId)
  {
    // Clears the unread flag only on the row with this id, type and owner; if no row matches,
    // nothing changes.
    SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(COLUMN_HAS_NEW_MSG, Integer.valueOf(0));
    db.update(TABLE_NAME, values, COLUMN_TYPE + " = " + type + " and " + COLUMN_ID + " = " + msgId + " and " + COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null);
    db.close();
  }
  
  /**
   * Like findIdByTypeAndForeignId but matching type alone, so it suits types with a single row per
   * user; 0 means none.
   */
  public static long findIdByType(int type)
  {
    SQLiteDatabase db = DatabaseHelper.openReadableDatabase();
    Cursor cursor = db.query(TABLE_NAME, new String[] { COLUMN_ID }, COLUMN_TYPE + " = " + type + " and " + COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null, null, null, null);
    long id = 0L;
    if (cursor.moveToNext()) {
      id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
    }
    cursor.close();
    db.close();
    return id;
  }
  
  /**
   * Marks every row of the type read for this user, whatever its foreign id.
   */
  public static void markReadByType(int type)
  {
    SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(COLUMN_HAS_NEW_MSG, Integer.valueOf(0));
    db.update(TABLE_NAME, values, COLUMN_TYPE + " = " + type + " and " + COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null);
    db.close();
  }
  
  /**
   * Returns an empty list when nothing matches; no ORDER BY is given, so order is whatever SQLite
   * yields.
   */
  public static List listByType(int type)
  {
    List list = new ArrayList();
    SQLiteDatabase db = DatabaseHelper.openReadableDatabase();
    Cursor cursor = db.query(TABLE_NAME, null, COLUMN_OWNER_ID + " = " + CommonUtils.getUserSession().getUserId() + " and " + COLUMN_TYPE + " = " + type, null, null, null, null);
    while (cursor.moveToNext())
    {
      list.add(fromCursor(cursor));
    }
    cursor.close();
    db.close();
    return list;
  }
  
  /**
   * Sorting on iHasNewMsg descending puts unread rows first: rows holding 3, 0 and 1 come back as
   * 3, 1, 0.
   */
  public static List listAll()
  {
    List list = new ArrayList();
    SQLiteDatabase db = DatabaseHelper.openReadableDatabase();
    Cursor cursor = db.query(TABLE_NAME, null, COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null, null, null, COLUMN_HAS_NEW_MSG + " desc");
    while (cursor.moveToNext())
    {
      list.add(fromCursor(cursor));
    }
    cursor.close();
    db.close();
    return list;
  }
  
  public static boolean hasUnread()
  {
    SQLiteDatabase db = DatabaseHelper.openReadableDatabase();
    // count(*) always yields exactly one row, so the loop runs once; any row with iHasNewMsg above
    // 0 makes the result true.
    Cursor cursor = db.rawQuery("select count(*) as total from " + TABLE_NAME + " where " + COLUMN_HAS_NEW_MSG + " > 0 and " + COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId() + " limit 1", null);
    boolean hasUnread = false;
    while (cursor.moveToNext()) {
      if (cursor.getInt(0) > 0) {
        hasUnread = true;
      }
    }
    cursor.close();
    db.close();
    return hasUnread;
  }
  
  public int getMsgId()
  {
    return this.msgId;
  }
  
  public void setMsgId(int msgId)
  {
    this.msgId = msgId;
  }
  
  public void setPicUrl(String picUrl)
  {
    this.picUrl = picUrl;
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public int getHasNewMsg()
  {
    return this.hasNewMsg;
  }
  
  public void setHasNewMsg(int hasNewMsg)
  {
    this.hasNewMsg = hasNewMsg;
  }
  
  public void setContent(String content)
  {
    this.content = content;
  }
  
  public String getPicUrl()
  {
    return this.picUrl;
  }
  
  public void setDate(int date)
  {
    this.date = date;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public void setForeignId(int foreignId)
  {
    this.foreignId = foreignId;
  }
  
  public String getContent()
  {
    return this.content;
  }
  
  public int getDate()
  {
    return this.date;
  }
  
  public int getForeignId()
  {
    return this.foreignId;
  }
  
  /**
   * Works in two steps: the summary row first, then the detail rows for this type.
   */
  public void deleteFromDb()
  {
    SQLiteDatabase db = DatabaseHelper.openWritableDatabase();
    // Types 5 and 10 keep their summary row and only lose its content
    if (this.type == TYPE_GROUP_CHAT)
    {
      ContentValues values = new ContentValues();
      values.put(COLUMN_CONTENT, "");
      // The update matches every group chat row of this user, not just this object's msgId.
      db.update(TABLE_NAME, values, COLUMN_TYPE + "=" + TYPE_GROUP_CHAT + " and " + COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null);
    }
    else if (this.type == TYPE_ROBOT_CHAT)
    {
      ContentValues values = new ContentValues();
      values.put(COLUMN_CONTENT, "");
      db.update(TABLE_NAME, values, COLUMN_TYPE + "=" + TYPE_ROBOT_CHAT + " and " + COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null);
    }
    else
    {
      // Only this row goes, matched by id alone.
      db.delete(TABLE_NAME, COLUMN_ID + " = " + this.msgId, null);
    }
    // Types 1, 5, 10 and 4 clear all of the user's rows in their table. Type 2 clears one thread,
    // and types 3 and 7 clear one merchant's rows, keyed by foreignId. Types 8, 9 and 6 remove the
    // CustomMessage row whose id equals foreignId. A type code outside these only loses its
    // summary row.
    if (this.type == TYPE_SYSTEM) {
      db.delete(SystemMessageTable.TABLE_NAME, SystemMessageTable.COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null);
    } else if (this.type == TYPE_GROUP_CHAT) {
      db.delete(GroupChatMessage.tableName, GroupChatMessage.COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null);
    } else if (this.type == TYPE_ROBOT_CHAT) {
      db.delete(BootMessageTable.TABLE_NAME, BootMessageTable.COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null);
    } else if (this.type == TYPE_FRIEND_REQUEST) {
      db.delete(FriendRequestMessage.tableName, FriendRequestMessage.COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null);
    } else if (this.type == TYPE_CHAT) {
      db.delete(PeerMessageTable.TABLE_NAME, PeerMessageTable.THREAD_ID_COLUMN + " = " + this.foreignId + " and " + PeerMessageTable.COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null);
    } else if (this.type == TYPE_MERCHANT) {
      db.delete(MerchantMessageTable.TABLE_NAME, MerchantMessageTable.MERCHANT_ID_COLUMN + " = " + this.foreignId + " and " + PeerMessageTable.COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null);
    } else if (this.type == TYPE_MERCHANT_CUSTOM) {
      db.delete(MerchantCustomMessage.tableName, MerchantCustomMessage.columnMerchantId + " = " + this.foreignId + " and " + PeerMessageTable.COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null);
    } else if ((this.type == TYPE_CUSTOM_NOTICE) || (this.type == TYPE_GOODS_REPLY) || (this.type == TYPE_FRIEND_ACCEPTED)) {
      db.delete(CustomMessage.tableName, CustomMessage.columnId + " = " + this.foreignId + " and " + PeerMessageTable.COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null);
      db.delete(CustomMessage.tableName, CustomMessage.columnId + " = " + this.foreignId + " and " + PeerMessageTable.COLUMN_OWNER_ID + "=" + CommonUtils.getUserSession().getUserId(), null);
    }
    // No transaction wraps these statements, so each one commits on its own; a failure partway
    // leaves the earlier changes in place.
    db.close();
  }
}
