/*
 * Opens the named database at version 1 without creating any tables when it is opened. Callers add
 * tables with createTable, which asks sqlite_master whether the name exists and runs the given
 * CREATE statement only if it does not. getSqLiteDatabase is how both this class and its callers
 * get a writable handle.
 */
package com.galveza.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类；表由createTable按需创建
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;

    public DbHelper(Context context, String dbName) {
        super(context, dbName, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 表不存在时执行sql建表
     */
    public void createTable(String table, String sql) {
        SQLiteDatabase db = getSqLiteDatabase();
        Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type='table' and name=?",
                new String[]{table});
        // count(*) always yields exactly one row; the table exists when that count is above zero.
        boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        if (!exists) {
            // sql runs exactly as given; nothing checks that it creates the table named by table.
            db.execSQL(sql);
        }
        db.close();
    }

    /**
     * 每次都返回一个打开的可写数据库，用完由调用者关闭。每次调用持有一个引用，
     * 调用者的 close 只放开自己的引用，不会关掉别的线程正在用的数据库（历史记录在子线程写入）。
     */
    public SQLiteDatabase getSqLiteDatabase() {
        SQLiteDatabase db = getWritableDatabase();
        db.acquireReference();
        return db;
    }
}
