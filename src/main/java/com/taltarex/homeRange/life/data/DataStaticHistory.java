/*
 * Static helpers read and write a SQLite table of history rows, each holding a url and a time
 * string. Every method takes the table name and an open SQLiteDatabase from the caller. On its
 * normal path, each method closes that database before returning, so each call needs its own open
 * handle. Lookups, deletes and time updates match rows by url. The two list queries read every row
 * with no ORDER BY, in the order SQLite returns them.
 */
package com.taltarex.homeRange.life.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltarex.homeRange.life.entity.EntHoistory;

import java.util.ArrayList;
import java.util.List;

public class DataStaticHistory {
    //数据库表的名字
    public static final String HISTORY_DBNAME="history";
    //历史表的创建语句
    public static final String CreateTable_DBHistory="create table history(_id integer primary key autoincrement,"+
            "url varchar(200),"+"time varchar(100))";
    /**
     * 查询当前数据库中是否存在这个url
     */
    public static boolean checkByUrl(String url,String tableName,SQLiteDatabase mSQLiteDatabase){
        // Stays false when the query throws, since the exception is swallowed.
        boolean b=false;
        try {
            Cursor cursor = mSQLiteDatabase.query(tableName, null, "url=?", new String[]{url}, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                b = true;
            }else{
                b=false;
            }
            // The caller's database is closed here, so it cannot be reused after this check.
            mSQLiteDatabase.close();
            cursor.close();
        }catch (Exception e){
        }
        return b;
    }
    /**
     * 插入历史记录表
     */
    public static void addHoistoryItme(EntHoistory mEntHoistory,String tablename,SQLiteDatabase mSQLiteDatabase){
        try {
            ContentValues mValues = new ContentValues();
            mValues.put("url", mEntHoistory.getUrl());
            mValues.put("time", mEntHoistory.getTime());
            mSQLiteDatabase.insert(tablename, null, mValues);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Closes the database whether or not the insert succeeded.
            mSQLiteDatabase.close();
        }
    }
    //根据url删除历史表中的内容
    public static void DeleHoistoryItem(String tableName, String url,SQLiteDatabase mSQLiteDatabase){
        try {
            // The url is bound as a parameter, but the table name is joined into the SQL text, so
            // it must be a valid table name such as HISTORY_DBNAME; every row with that url is
            // removed.
            String sql = "delete from " + tableName + " where url=?";
            mSQLiteDatabase.execSQL(sql, new Object[]{url});
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            mSQLiteDatabase.close();
        }
    }
    /**
     * 根据url更改时间
     */
    public static void updata(String tableNmae,String url,String time,SQLiteDatabase mSQLiteDatabase){
        ContentValues mValues=new ContentValues();
        mValues.put("time",time);
        // Sets the time of every row whose url matches; errors from update propagate to the
        // caller, and the database is closed only when update returns.
        mSQLiteDatabase.update(tableNmae,mValues,"url=?",new String[]{url});
        mSQLiteDatabase.close();
    }
    /**
     * 查询出表中全部的历史记录
     */
    public static List<EntHoistory> queryAllHistory(String TableName,SQLiteDatabase mSQLiteDatabase){
        List<EntHoistory>list_hoistory=new ArrayList<>();
        Cursor mCursor=null;
        try {
            String sql="select * from "+TableName;
            mCursor=mSQLiteDatabase.rawQuery(sql,null);
            int count=mCursor.getCount();
            mCursor.moveToFirst();

            if(count>0){
                String url,time;
                // Counts down from the row total, so three rows mean three reads and three moves;
                // each row becomes one EntHoistory built from its url and time columns.
                while (count>0){
                    count--;
                    url=mCursor.getString(mCursor.getColumnIndex("url"));
                    time=mCursor.getString(mCursor.getColumnIndex("time"));
                    EntHoistory mEntHoistory=new EntHoistory(url,time);
                    list_hoistory.add(mEntHoistory);
                    mCursor.moveToNext();
                }
            }
            mSQLiteDatabase.close();
        }catch (Exception e){
            e.printStackTrace();
            // Any failure replaces the rows read so far with an empty list, so callers get all
            // rows or none.
            list_hoistory=new ArrayList<>();
        }finally {
            try {
                if(mCursor!=null)
                mCursor.close();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return list_hoistory;
    }
    public static List<String> queryAllHistoryTime(String TableName,SQLiteDatabase mSQLiteDatabase){
        List<String>listString=new ArrayList<>();
        Cursor mCursor=null;
        try {
            String sql="select * from "+TableName;
            mCursor=mSQLiteDatabase.rawQuery(sql,null);
            int count=mCursor.getCount();
            mCursor.moveToFirst();
            if(count>0){
                String time;
                while (count>0){
                    count--;
                    time=mCursor.getString(mCursor.getColumnIndex("time"));
                    // Keeps only the first of equal time strings: times T1, T2, T1 give the list
                    // T1, T2.
                    if(!listString.contains(time)){
                        listString.add(time);
                    }
                    mCursor.moveToNext();
                }
            }
            mSQLiteDatabase.close();
        }catch (Exception e){
            e.printStackTrace();
            listString=new ArrayList<>();
        }finally {
            try {
                if(mCursor!=null)
                    mCursor.close();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return listString;
    }
    /**
     * 删除表中所有数据
     */
    public static void cleanTable(String TableName,SQLiteDatabase mSQLiteDatabase){
        // Removes all rows but keeps the table itself.
        String sql="delete from "+TableName;
        mSQLiteDatabase.execSQL(sql);
        mSQLiteDatabase.close();
    }
}
