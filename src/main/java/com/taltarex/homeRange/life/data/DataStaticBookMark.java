/*
 * Keeps bookmarks as url/remark pairs in the remark table and offers list, insert, delete, update,
 * clear and duplicate-check operations on it. Each method takes the table name and an open
 * SQLiteDatabase and closes that database before returning on its normal path, so callers supply a
 * fresh handle for each call. The table does not enforce unique urls, so delete and update act on
 * every row that has the given url.
 */
package com.taltarex.homeRange.life.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltarex.homeRange.life.entity.EntReMark;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 *	包含历史记录的界面的内容
 */
public class DataStaticBookMark {
	/**
	 * 表格名字
	 */
	public static final String BOOKMARK_DBNAME="remark";
	/**
	 * 创建表格的字符串
	 */
	public static final String CreateTable_DBBOOKMARK = "create table remark("
			+ "_id integer primary key autoincrement,"
			+ "url varchar(300),remark varchar(300)" + ")";

	public DataStaticBookMark() {
		super();
	}

	/**
	 * 从数据库中查询书签内容
	 * 
	 * @param TableName
	 * @return
	 */
	public static List<EntReMark> queryAllRemark(String TableName, SQLiteDatabase mSQLiteDatabase) {
		List<EntReMark> list_remark = new ArrayList<EntReMark>();
		Cursor cur = null;
		EntReMark entReMarkt;
		try {
			// Reads every row in cursor order into EntReMark(url, remark); an exception yields an
			// empty list, and the finally block closes the cursor.
			String sql = "select * from " + TableName;
			cur = mSQLiteDatabase.rawQuery(sql, null);
			int number = cur.getCount();
			cur.moveToFirst();
			if (number > 0) {
				for (int x = number; x > 0; x--) {
					String url = cur.getString(cur.getColumnIndex("url"));
					String remark = cur.getString(cur.getColumnIndex("remark"));
					entReMarkt = new EntReMark(url, remark);
					list_remark.add(entReMarkt);
					cur.moveToNext();
				}
			}
			mSQLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<EntReMark>();
		} finally {
			if (cur != null) {
				try {
					cur.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list_remark;
	}

	/**
	 * 存入记录
	 * 
	 * @param entReMark
	 * @param tablename
	 * @param mSQLiteDatabase 
	 */
	public static void addRemarkToDb(EntReMark entReMark, String tablename, SQLiteDatabase mSQLiteDatabase) {
		// The finally block closes the database even when the insert throws.
		try{
		ContentValues contentValues = new ContentValues();
		contentValues.put("url", entReMark.getUrl());
		contentValues.put("remark", entReMark.getRemark());
		mSQLiteDatabase.insert(tablename, null, contentValues);
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally
		{
			mSQLiteDatabase.close();
		}
	}
	/**
	 * 删除表中的一行
	 * @param tableName 表名
	 * @param url 值
	 * @param mSQLiteDatabase
	 */
	public static void DeleRemarkItem(String tableName, String url, SQLiteDatabase mSQLiteDatabase) {
		try{
		// url is bound through the placeholder, so every row with exactly that url is removed,
		// duplicates included.
		String sql = "delete from " + tableName + " where url=?";
		mSQLiteDatabase.execSQL(sql, new Object[] { url });
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally
		{
			mSQLiteDatabase.close();
		}
	}
	/**
	 * 数据库更新
	 * @param tableName 
	 * @param url 
	 * @param remark
	 * @param mSQLiteDatabase
	 */
	public static void updata(String tableName, String url, String remark, SQLiteDatabase mSQLiteDatabase) {
		ContentValues values = new ContentValues();
		values.put("remark", remark);
		values.put("url", url);
		// Sets the remark on every row whose url matches; url is rewritten with the same value.
		// There is no try block here, so an exception propagates and the close below is skipped.
		mSQLiteDatabase.update(tableName, values, "url=?",new String[] { url });
		mSQLiteDatabase.close();
	}
	/**
	 * 清空表的方法
	 * @param TableName 表名
	 * @param mSQLiteDatabase
	 */
	public static void cleanTable(String TableName,SQLiteDatabase mSQLiteDatabase)
	{
		// Removes all rows; with AUTOINCREMENT, SQLite keeps its counter, so new _id values
		// continue past the old ones.
		String sql="delete from "+TableName;
		mSQLiteDatabase.execSQL(sql);
		mSQLiteDatabase.close();
	}
	/**
	 *判断书签中是否有值
	 *@return  已存在返回false
	 */
	public static boolean queryIfExist(String tableName, EntReMark entReMark, SQLiteDatabase mSQLiteDatabase) {
		// The result is inverted: false means an exact url and remark pair is already stored, true
		// means it is not. E.g. with ("a","x") stored, ("a","y") returns true.
		Cursor cur = null;
		try {
			String sql = "select * from " + tableName;
			cur = mSQLiteDatabase.rawQuery(sql, null);
			int number = cur.getCount();
			cur.moveToFirst();
			if (number > 0) {
				for (int x = number; x > 0; x--) {
					// Each row is compared in Java rather than through a WHERE clause; a null url
					// on entReMark throws, the catch absorbs it, and the method returns true.
					if (entReMark.getUrl().equals(
							cur.getString(cur.getColumnIndex("url")))
							&& entReMark.getRemark().equals(
									cur.getString(cur.getColumnIndex("remark")))) {
						// Closes the database before the early return; the finally block still
						// closes the cursor.
						mSQLiteDatabase.close();
						return false;
					}
					cur.moveToNext();
				}

			}
			mSQLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				try {
					cur.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
}
