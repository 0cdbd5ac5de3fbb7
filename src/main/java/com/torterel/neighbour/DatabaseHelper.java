/*
 * Manages the SQLite file behind the message tables. A fresh install runs onCreate, which drops
 * and then recreates every table from SQL text held in string resources. Raising databaseVersion
 * makes the platform call onUpgrade on the next open, and onUpgrade runs only the boot_msg
 * statement. Both open helpers build a new helper on the application context on each call.
 */
package com.torterel.neighbour;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torterel.neighbour.image.CommonUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static String databaseName = "neighbour.db";

    /**
     * Changing this value is what triggers onUpgrade for existing installs.
     */
    public static int databaseVersion = 23;

    /**
     * Each call builds a new helper on the application context, so it works without an Activity.
     */
    public static SQLiteDatabase openReadableDatabase() {
        return new DatabaseHelper(CommonUtils.getAppContext())
                .getReadableDatabase();
    }

    public static SQLiteDatabase openWritableDatabase() {
        return new DatabaseHelper(CommonUtils.getAppContext())
                .getWritableDatabase();
    }

    /**
     * The drop has to run before the create, so the CREATE statements never meet a table that is
     * still there.
     */
    public static void rebuildTables(SQLiteDatabase db) {
        dropTables(db);
        createTables(db);

    }

    /**
     * The IF EXISTS clauses mean absent tables or indexes cause no error, which lets this run on
     * an empty database too.
     */
    public static void dropTables(SQLiteDatabase db) {
        db.execSQL("drop table if exists msg;");
        db.execSQL("drop table if exists friend_request_msg;");
        db.execSQL("drop table if exists system_msg;");
        db.execSQL("drop table if exists group_chat_msg;");
        db.execSQL("drop table if exists boot_msg;");
        db.execSQL("drop table if exists peer_msg;");
        db.execSQL("drop table if exists merchant_msg;");
        db.execSQL("drop index if exists msg_ownerid;");

        db.execSQL("drop table if exists custom_msg;");
        db.execSQL("drop table if exists merchant_custom_msg;");
    }

    public static void createTables(SQLiteDatabase db) {
        // The SQL text comes from string resources, so a schema change means editing those
        // resources as well as the version number.
        db.execSQL(CommonUtils.getAppContext().getString(R.string.db_init_msg));
        db.execSQL(CommonUtils.getAppContext().getString(R.string.db_init_friendrequestmsg));
        db.execSQL(CommonUtils.getAppContext().getString(R.string.db_init_groupchatmsg));
        db.execSQL(CommonUtils.getAppContext().getString(R.string.db_init_merchantmsg));
        db.execSQL(CommonUtils.getAppContext().getString(R.string.db_init_peermsg));
        db.execSQL(CommonUtils.getAppContext().getString(R.string.db_init_sysmsg));
        // Runs after the table statements, so any tables the index statement refers to already
        // exist.
        db.execSQL(CommonUtils.getAppContext().getString(R.string.db_index_init_msg));

        db.execSQL(CommonUtils.getAppContext().getString(R.string.db_init_custommsg));
        db.execSQL(CommonUtils.getAppContext().getString(R.string.db_init_merchant_custom_msg));
        db.execSQL(CommonUtils.getAppContext().getString(R.string.db_init_boot_msg));

    }

    public DatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        rebuildTables(db);
    }

    /**
     * Whatever oldVersion and newVersion are, only the boot_msg statement runs; all other tables
     * and their data stay as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(CommonUtils.getAppContext().getString(R.string.db_init_boot_msg));
    }
}
