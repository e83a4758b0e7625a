/*
 * Stores and reads edit-screen picture entries in a SQLite table laid out as
 * CreateTable_EditPicture, using whatever table name and open database the caller passes. The
 * insert overloads turn an EntEditChilid, one FragEditBody or a list of them into column values.
 * The query methods turn rows back into FragEditBody lists. The check methods tell whether a row
 * with a given res_url (and title) already exists, so callers can skip duplicate inserts. Each
 * method closes the passed database on its normal path, so a caller needs a freshly opened
 * database for every call.
 */
package com.taltarex.homeRange.life.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.taltarex.homeRange.life.entity.EntEditChilid;
import com.taltarex.homeRange.life.entity.FragEditBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *	包含两个表
 *	 编辑数据库左边表,编辑数据库右边表
 *
 */
public class DataFrgEdit {

	/**
	 * 编辑编辑界面左边表
	 */
	public static final String TABLE_EDIT = "EDITPICTURE";
	/**
	 * 创建编辑右边表
	 */
	public static final String CreateTable_EditPicture = "create table EDITPICTURE("
			+ "_id integer primary key autoincrement,"
			+ "cat_id INTEGER  NOT NULL," 
			+ "res_add_num INTEGER,"
			+ "res_id INTEGER," 
			+"imgtag INTEGER,"
			+ "cat_title varchar(50)," 
			+ "res_img_url varchar(150),"
			+ "res_tags varchar(50)," 
			+ "res_title varchar(50)," 
			+ "Local INTEGER NOT NULL,"
			+ "res_url varchar(150)" + ")";

	public DataFrgEdit() {
		super();
	}
	/**
	 * 向表中插入值,来自编辑界面左边list事件,执行向表中插入数据操作,先访问数据库所在静态类
	 * 
	 * @param body
	 * @param tablename
	 * @param mSQLiteDatabase
	 */
	public static void addEditPictureInfo(EntEditChilid body, String tablename,SQLiteDatabase mSQLiteDatabase) {
		// Only the columns put here are written, so imgtag stays null for rows added from the left
		// list.
		ContentValues contentValues = new ContentValues();
		contentValues.put("cat_id", body.getCat_id());
		contentValues.put("res_add_num", body.getRes_add_num());
		contentValues.put("res_id", body.getRes_id());
		contentValues.put("cat_title", body.getCat_title());
		contentValues.put("res_img_url", body.getRes_img_url());
		contentValues.put("res_tags", body.getRes_tags());
		contentValues.put("res_url", body.getRes_url());
		contentValues.put("res_title", body.getRes_title());
		contentValues.put("Local", body.getLocal());
		// The schema declares cat_id and Local NOT NULL, so SQLite rejects a row that has null for
		// either of them.
		mSQLiteDatabase.insert(tablename, null, contentValues);
		// This closes the caller's database handle, which must be reopened before the next query.
		mSQLiteDatabase.close();
	}
	/**
	 * 上个方法的重载,编辑界面右边list事件
	 * @param body 右边list值
	 * 
	 */
	public static void addEditPictureInfo(FragEditBody body, String tablename,SQLiteDatabase mSQLiteDatabase) {
		// Any exception, including one from insert, is swallowed here, so the caller gets no
		// signal that the row was not stored.
		try
		{
		ContentValues contentValues = new ContentValues();
		// cat_id and res_id both take the item's ArId, so rows from this overload hold equal
		// values in the two columns; the queries read the id back from res_id.
		contentValues.put("cat_id", body.getArId());
		contentValues.put("res_id", body.getArId());
		contentValues.put("res_title", body.getTitle());
		contentValues.put("res_img_url", body.getImgUrl());
		contentValues.put("res_url", body.getResUrl());
		contentValues.put("Local", body.getLocal());
		// Unlike the list overload below, this one also stores imgtag, which the single-Local
		// queryEditInfo reads back.
		contentValues.put("imgtag", body.getImgtag());
		mSQLiteDatabase.insert(tablename, null, contentValues);
		mSQLiteDatabase.close();
		}catch(Exception e)
		{
			
		}
	}
	/**
	 * 过去FragEditBody类型的model集合，向右表插入数据,一次可以插入多个值
	 * @param body 存储值的集合
	 */
	public static void addEditPictureInfo(ArrayList<FragEditBody> body,String tablename,SQLiteDatabase mSQLiteDatabase) {
		// Every item goes through the same open database, which is closed once after the loop; an
		// empty list inserts nothing but still closes it.
		for (int x = 0; x < body.size(); x++) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("cat_id", body.get(x).getArId());
			contentValues.put("res_id", body.get(x).getArId());
			contentValues.put("res_title", body.get(x).getTitle());
			contentValues.put("res_img_url", body.get(x).getImgUrl());
			contentValues.put("res_url", body.get(x).getResUrl());
			contentValues.put("Local", body.get(x).getLocal());
			mSQLiteDatabase.insert(tablename, null, contentValues);
		}
		mSQLiteDatabase.close();
	}
	/**
	 * 根据ID Local 遍历编辑界面余表,最方法
	 * @return List<FragEditBody>
	 */
	public static List<FragEditBody> queryEditInfo(String tableName,
			int Local1, int Local2,SQLiteDatabase mSQLiteDatabase) {
		List<FragEditBody> list_editbody = new ArrayList<FragEditBody>();
		Cursor cursor = null;
		try {
			// Both Local values are placed into the SQL text inside quotes; e.g. Local1=1 and
			// Local2=2 give "select * from T where Local='1' or Local='2'", which returns rows
			// with either value.
			String sql = "select * from " + tableName + " where Local='"
					+ Local1 + "' or Local='" + Local2 + "'";
			cursor = mSQLiteDatabase.rawQuery(sql, null);
			int number = cursor.getCount();
			cursor.moveToFirst();
			if (number > 0) {
				// The counter only bounds the number of iterations; the cursor itself walks
				// forward from the first row, so the list keeps the cursor's row order.
				for (int x = number; x > 0; x--) {
					FragEditBody editbody = new FragEditBody();
					// imgtag is not read in this variant, so its items keep FragEditBody's default
					// imgtag.
					editbody.setLocal(cursor.getInt(cursor
							.getColumnIndex("Local")));
					editbody.setArId(cursor.getInt(cursor
							.getColumnIndex("res_id")));
					editbody.setImgUrl(cursor.getString(cursor
							.getColumnIndex("res_img_url")));
					editbody.setResUrl(cursor.getString(cursor
							.getColumnIndex("res_url")));
					editbody.setTitle(cursor.getString(cursor
							.getColumnIndex("res_title")));
					list_editbody.add(editbody);
					cursor.moveToNext();
				}
			}
			mSQLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the partial list is discarded and an empty one returned; the finally
			// block still closes the cursor.
			return new ArrayList<FragEditBody>();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list_editbody;
	}
	/**
	 * 根据ID Local 遍历编辑界面余表,最方法
	 * @return List<FragEditBody>
	 */
	public static List<FragEditBody> queryEditInfo(String tableName,
			int Local,SQLiteDatabase mSQLiteDatabase) {
		List<FragEditBody> list_editbody = new ArrayList<FragEditBody>();
		Cursor cursor = null;
		try {
			// Same as the two-value query but for one value; e.g. Local=3 gives "select * from T
			// where Local='3'".
			String sql = "select * from " + tableName + " where Local='"
					+ Local + "'";
			cursor = mSQLiteDatabase.rawQuery(sql, null);
			int number = cursor.getCount();
			cursor.moveToFirst();
			if (number > 0) {
				for (int x = number; x > 0; x--) {
					FragEditBody editbody = new FragEditBody();
					editbody.setLocal(cursor.getInt(cursor
							.getColumnIndex("Local")));
					editbody.setArId(cursor.getInt(cursor
							.getColumnIndex("res_id")));
					editbody.setImgUrl(cursor.getString(cursor
							.getColumnIndex("res_img_url")));
					editbody.setResUrl(cursor.getString(cursor
							.getColumnIndex("res_url")));
					editbody.setTitle(cursor.getString(cursor
							.getColumnIndex("res_title")));
					// This variant also fills imgtag, the column stored by the single-item insert.
					editbody.setImgtag(cursor.getInt(cursor
							.getColumnIndex("imgtag")));
					list_editbody.add(editbody);
					cursor.moveToNext();
				}
			}
			mSQLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<FragEditBody>();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list_editbody;
	}
	/**
	 *查找进入编辑界面右边表的内容
	 *@return List<FragEditBody>
	 */
	public static List<FragEditBody> queryEditPicture(String TableName,SQLiteDatabase mSQLiteDatabase) {
		List<FragEditBody> list_editbody = new ArrayList<FragEditBody>();
		Cursor cursor = null;
		try {
			String sql = "select * from " + TableName;
			cursor = mSQLiteDatabase.rawQuery(sql, null);
			int number = cursor.getCount();
			// Starts at the last row and steps back with moveToPrevious, so the list comes out in
			// the reverse of the cursor's order; with no rows the loop never runs and the list
			// stays empty.
			cursor.moveToLast();
			if (number > 0) {
				for (int x = number; x > 0; x--) {
					FragEditBody editbody = new FragEditBody();
					editbody.setArId(cursor.getInt(cursor
							.getColumnIndex("res_id")));
					editbody.setTitle(cursor.getString(cursor
							.getColumnIndex("res_title")));
					editbody.setImgUrl(cursor.getString(cursor
							.getColumnIndex("res_img_url")));
					editbody.setResUrl(cursor.getString(cursor
							.getColumnIndex("res_url")));
					editbody.setLocal(cursor.getInt(cursor
							.getColumnIndex("Local")));
					list_editbody.add(editbody);
					cursor.moveToPrevious();
				}
			}
			mSQLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<FragEditBody>();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list_editbody;
	}
	/**
	 * 判断数据中是否匹配，匹配就不再次插入
	 * 
	 * @param url
	 * @return 真假
	 */
	public static boolean checkByName(String url,String TableName,SQLiteDatabase mSQLiteDatabase) {
		try {
			// url is bound as a selection argument, so it is compared as exact text, and any
			// number of matching rows counts as present.
			Cursor c = mSQLiteDatabase.query(TableName, null, "res_url=?",new String[] { url }, null, null, null);
			c.moveToFirst();
			int number = c.getCount();
			mSQLiteDatabase.close();
			if (number > 0) {
				c.close();
				return true;
			} else {
				c.close();
				return false;
			}
		} catch (Exception e) {
			// An exception gives false, which the caller cannot tell apart from "not present".
			return false;
		}
	}
	/**
	 * 根据url关键字从表中找到对应的baseurl
	 * @param key
	 * @param TableName
	 * @param mSQLiteDatabase
	 * @return
	 */
	public static String getImgUrl(String key,String TableName,SQLiteDatabase mSQLiteDatabase)
	{
		try{
		// Gives res_img_url of the first row whose res_url equals key, and null when nothing
		// matches or any exception occurs.
		Cursor c=mSQLiteDatabase.query(TableName, null, "res_url=?", new String[]{key}, null, null, null);
		c.moveToFirst();
		int number=c.getCount();
		mSQLiteDatabase.close();
		if(number>0)
		{
			String ImgUrl=c.getString(c.getColumnIndex("res_img_url"));
			c.close();
			return ImgUrl;
		}else
		{
			c.close();
			return null;
		}
		}catch(Exception e)
		{
			return null;
		}
	}
	/**
	 * 判断订阅界面数据是否存在,存在则不会在插入
	 * @param body  存入item对象
	 * @param TableName 表名
	 * @return 结果
	 */
	public static boolean checkifexist(FragEditBody body,String TableName,SQLiteDatabase mSQLiteDatabase) {
		String mark=body.getResUrl();
		String url=body.getResUrl();
		// mark and url hold the same value and serve only this log line.
		Log.i("DataSubsribe", mark+"        "+url);
		try {
			// Both res_url and res_title must match, so an item with the same URL but a different
			// title counts as new and returns false.
			Cursor c = mSQLiteDatabase.query(TableName, null, "res_url=? and res_title=?",new String[] { body.getResUrl(),body.getTitle() }, null, null, null);
			c.moveToFirst();
			int number = c.getCount();
			mSQLiteDatabase.close();
			if (number > 0) {
				c.close();
				return true;
			} else {
				c.close();
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
}
