/*
 * Keeps a local SQLite database of six tables: user account rows, bought items, watched videos,
 * settings, owned courses and push messages. Each insert method opens its own writable handle and
 * closes it at once. The query methods return cursors over whole tables and leave the handle open.
 * The delete and update methods share one handle cached in the db field, opening it lazily, and
 * close() closes only that cached handle. Creation and upgrade run the same "create if not exists"
 * statements.
 */
package com.renraro.ixneren.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Database file name handed to SQLiteOpenHelper, which creates or opens the file under the
     * app's private database directory.
     */
    private static final String DB_NAME = "ixneren.db";
    private static final String TBL_NAME = "Ixneren_table01";
    private static final String BUIED_TBL_NAME = "Buied_table";
    private static final String LOOKED_TBL_NAME = "Looked_table";
    private static final String SET_TBL_NAME = "Set_table";
    private static final String HAVE_BUIED_TBL = "Have_buied_table";
    /**
     * Holds one row per received push message, with read state and type kept as text.
     */
    private static final String JPUSH_TABLE = "message_table";//极光推送
    /**
     * Every column except _id is text, so callers pass uid and other ids as strings in their
     * ContentValues.
     */
    private static final String CREATE_TBL = " create table if not exists  " + TBL_NAME
            + "(_id integer primary key autoincrement,"
            + "username text,password text,uid text ,imgurl text,nickname text,signature text) ";
    private static final String BUIED_TBL = " create table if not exists  " + BUIED_TBL_NAME + "(_id integer primary key autoincrement,imgurl text,title text,vid text ,uid text,price text) ";

    private static final String MESSAGE_TBL = " create table if not exists  " + JPUSH_TABLE + "(_id integer primary key autoincrement,uid text,title text,content text,receivetime text,url text,state text,type text) ";
    private static final String LOOKED_TBL = " create table if not exists  " + LOOKED_TBL_NAME + "(_id integer primary key autoincrement,videoid text,videotitle text,isfree text,vid text)";
    /**
     * Unlike the other tables, _id has no AUTOINCREMENT, so ids can be reused after rows are
     * removed.
     */
    private static final String SET_TBL = " create table if not exists  " + SET_TBL_NAME + "(_id integer primary key,clarity text,wifi text)";
    private static final String C_HAVE_BUIED_TBL = " create table if not exists  " + HAVE_BUIED_TBL + "(_id integer primary key autoincrement,vid text,uid text,coursename text) ";

    /**
     * Handle shared by the delete and update methods and by close(); each insert method resets it
     * to null.
     */
    private SQLiteDatabase db;

    public DBHelper(Context context) {
        // Schema version 5: a file stored with a lower version makes SQLiteOpenHelper call
        // onUpgrade before the first handle is returned.
        super(context, DB_NAME, null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Caches the handle given during creation, so a delete or update that follows reuses it
        // instead of opening another.
        this.db = db;
        db.execSQL(CREATE_TBL);
        db.execSQL(BUIED_TBL);
        db.execSQL(LOOKED_TBL);
        db.execSQL(SET_TBL);
        db.execSQL(C_HAVE_BUIED_TBL);
        db.execSQL(MESSAGE_TBL);
    }

    //插入代码
    public void insert(ContentValues values) {
        // Each insert opens its own handle and closes it right away, then clears the cached field
        // so the delete and update methods open a fresh handle.
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TBL_NAME, null, values);
        db.close();
        this.db = null;
    }

    public void update(String signature_text, String signature) {
        if (db == null) {
            db = getWritableDatabase();
        }

    }

    //购买的表
    public void insert_BuiedTable(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert(BUIED_TBL_NAME, null, values);
        db.close();
        this.db = null;
    }

    //开始看过的表
    public void insert_LookedTable(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert(LOOKED_TBL_NAME, null, values);
        db.close();
        this.db = null;
    }

    public void insert_SetTable(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert(SET_TBL_NAME, null, values);
        db.close();
        this.db = null;
    }

    public void insert_HaveBuiedTable(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert(HAVE_BUIED_TBL, null, values);
        db.close();
        this.db = null;
    }

    public void insert_MessageTable(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert(JPUSH_TABLE, null, values);
        db.close();
        this.db = null;
    }

    //查询代码
    public Cursor query() {
        // The cursor lists every column of every row with no ORDER BY, so row order is not fixed
        // by the query. The cursor stays open here and the caller must close it.
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query(TBL_NAME, null, null, null, null, null, null);
        return c;
    }

    public Cursor querySettable() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query(SET_TBL_NAME, null, null, null, null, null, null);
        return c;
    }

    //查询消息推送的表
    public Cursor queryMessageTabel() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query(JPUSH_TABLE, null, null, null, null, null, null);
        return c;
    }

    public Cursor queryBuied() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query(BUIED_TBL_NAME, null, null, null, null, null, null);
        return c;
    }

    public Cursor queryLooked() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query(LOOKED_TBL_NAME, null, null, null, null, null, null);
        return c;
    }

    public Cursor queryHaveBuied() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query(HAVE_BUIED_TBL, null, null, null, null, null, null);
        return c;
    }

    //删除数据
    public void delHaveBuied() {
        if (db == null) {
            db = getWritableDatabase();
        }
        // Without a WHERE clause every row is removed, but the AUTOINCREMENT counter keeps its
        // value, so later rows get higher ids than the removed ones.
        db.execSQL("DELETE FROM Have_buied_table");
    }

    public void delSettable() {
        if (db == null) {
            db = getWritableDatabase();
        }
        // Set_table has no AUTOINCREMENT, so once it is empty the next row inserted without an _id
        // gets _id 1 again.
        db.execSQL("DELETE FROM Set_table");
    }

    public void del(int id) {
        if (db == null) {
            db = getWritableDatabase();
        }
        // The int id is bound as text, so 7 becomes "7". If no row has that _id, nothing is
        // deleted and no error is raised.
        db.delete(TBL_NAME, "_id=?", new String[]{String.valueOf(id)});
    }

    public void del01() {
        if (db == null) {
            db = getWritableDatabase();
        }
        // Empties the account table by its literal name, the same table as TBL_NAME.
        db.execSQL("delete from Ixneren_table01");
    }

    public void del02() {
        if (db == null) {
            db = getWritableDatabase();
        }
        db.execSQL("delete from Buied_table");
    }

    //购买记录
    public void delBuiedTable(int id) {
        if (db == null) {
            db = getWritableDatabase();
        }
        db.delete(BUIED_TBL_NAME, "_id=?", new String[]{String.valueOf(id)});
    }

    public void delBuiedTableDaLiBao(String title) {
        if (db == null) {
            db = getWritableDatabase();
        }
        // String.valueOf on a null title yields the text "null", so only rows whose title is
        // literally "null" would match.
        db.delete(BUIED_TBL_NAME, "title=?", new String[]{String.valueOf(title)});
    }

    public void delBuiedTable01(String id) {
        if (db == null) {
            db = getWritableDatabase();
        }
        db.delete(BUIED_TBL_NAME, "vid=?", new String[]{String.valueOf(id)});
    }

    public void delBuiedTableTitle(String title) {
        if (db == null) {
            db = getWritableDatabase();
        }
        db.delete(BUIED_TBL_NAME, "price=?", new String[]{String.valueOf(title)});
    }

    //删除已看
    public void delLookedTable(int id) {
        if (db == null) {
            db = getWritableDatabase();
        }
        // Matches the vid column rather than _id; the number is compared as text, so 42 matches
        // vid "42".
        db.delete(LOOKED_TBL_NAME, "vid=?", new String[]{String.valueOf(id)});
    }

    //删除消息
    public void delJPush(int id) {
        if (db == null) {
            db = getWritableDatabase();
        }
        db.delete(JPUSH_TABLE, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Despite the name, it updates whatever table is passed in. A null select updates every row of
     * that table.
     */
    public void updateMessageTable(String tablename, ContentValues cv, String select, String[] args) {
        if (db == null) {
            db = getWritableDatabase();
        }
        db.update(tablename, cv, select, args);
    }

    @Override
    public void close() {
        // Only the cached handle is closed. After an insert has reset the field to null, this does
        // nothing.
        if (db != null)
            db.close();
    }

    public void onCreate_lookedtable(SQLiteDatabase db) {
        // Creates only the watched-videos table on the given handle and caches that handle like
        // onCreate does.
        this.db = db;
        db.execSQL(LOOKED_TBL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Every statement uses "if not exists", so an upgrade only adds the tables the old file
        // lacked. Existing tables keep their rows and columns unchanged.
        int upgradeVersion = oldVersion;

        if (upgradeVersion != newVersion) {

            db.execSQL(CREATE_TBL);
            db.execSQL(BUIED_TBL);
            db.execSQL(LOOKED_TBL);
            db.execSQL(SET_TBL);
            db.execSQL(C_HAVE_BUIED_TBL);
            db.execSQL(MESSAGE_TBL);
        }
    }

}
