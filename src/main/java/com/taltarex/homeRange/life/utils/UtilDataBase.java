/*
 * Static helpers that write, delete and read cached rows for the home menu, the home categories,
 * the category edit page and the second-level home items, each taking an open SQLiteDatabase.
 * Every method closes that database before it returns, so the caller has to open a new one for
 * each call. All methods are synchronized on the class, so two calls never run at once, even from
 * different threads. The reads rebuild entities column by column, so each add/query pair must
 * agree on column names. The queries add no ORDER BY, so list order is whatever SQLite returns.
 */
package com.taltarex.homeRange.life.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltarex.homeRange.life.data.HomeData;
import com.taltarex.homeRange.life.entity.EntEditChilid;
import com.taltarex.homeRange.life.entity.EntFragmentLift;
import com.taltarex.homeRange.life.entity.EntHome;
import com.taltarex.homeRange.life.entity.EntHomtItemBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：数据库操作操作类,手机数据库数据的新增，删除，和查询
 * 
 */
public class UtilDataBase {

	/*
	 * 删除用户的数据
	 */
	public  synchronized static void DeleEditInfo(String TableName,int Local,SQLiteDatabase mSQLiteDatabase ){
		// Local is an int written inside quotes, and every row whose Local column matches is
		// deleted; for example, Local 3 gives "delete from T where Local='3'".
		String whereCase = "delete from " + TableName + " where Local='"+Local+"'";
		mSQLiteDatabase.execSQL(whereCase);
		mSQLiteDatabase.close();
	}

	
	/**
	 * Returns true once the loop finishes. Any exception stops the loop, leaves the rows already
	 * inserted in place and returns false, and the finally closes the database in both cases.
	 * SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, so a rejected
	 * row still ends in true.
	 */
	public synchronized static boolean addHomeMenus(List<EntHome.Body.Menu> mListHomePicture, String tablename,SQLiteDatabase mSQLiteDatabase){
		try {
			
			for (int x = 0; x < mListHomePicture.size(); x++) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("home_id",mListHomePicture.get(x).getHome_id());
				contentValues.put("home_title",mListHomePicture.get(x).getHome_title());
				contentValues.put("home_url",mListHomePicture.get(x).getHome_url());
				// The download_url column is filled from the menu's app url.
				contentValues.put("download_url",mListHomePicture.get(x).getApp_url());
				mSQLiteDatabase.insert(tablename, null,
						contentValues);
			}
		return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			mSQLiteDatabase.close();
		}
	}
	/* 首页分类的缓存:写入 queryHomeData 读回的列 */
	public synchronized static void addHomeData(List<HomeData.BodyBean> list, String tablename, SQLiteDatabase mSQLiteDatabase) {
		// An empty list inserts nothing and only closes the database.
		for (HomeData.BodyBean b : list) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("home_id", b.getHome_id());
			contentValues.put("home_title", b.getHome_title());
			contentValues.put("home_url", b.getHome_url());
			contentValues.put("keyCode", b.getKeyCode());
			contentValues.put("recommendUrl", b.getRecommendUrl());
			mSQLiteDatabase.insert(tablename, null, contentValues);
		}
		mSQLiteDatabase.close();
	}
	public synchronized static void cleanTable(String TableName,SQLiteDatabase mSQLiteDatabase){
		// Removes every row but keeps the table and its columns.
		String whereCase = "delete from " + TableName;
		mSQLiteDatabase.execSQL(whereCase);
		mSQLiteDatabase.close();
	}
	
	/*
	 * 查询数据
	 */
	
	public synchronized static List<HomeData.BodyBean> queryHomeData(String TableName,SQLiteDatabase mSQLiteDatabase) {
		Cursor cursor = null;
		List<HomeData.BodyBean> mListl_homeitem = new ArrayList<HomeData.BodyBean>();
		try {
			String selectSql = "select * from " + TableName;
			cursor = mSQLiteDatabase.rawQuery(selectSql, null);
			// The count from getCount drives the loop, not the return value of moveToNext. On an
			// empty cursor moveToFirst just returns false, and count 0 skips the loop, so the
			// result is an empty list. With 3 rows, count runs 3, 2, 1, giving three entities.
			int count = cursor.getCount();
			cursor.moveToFirst();
			if (count > 0) {
				while (count > 0) {
					HomeData.BodyBean entity = new HomeData.BodyBean();
					// getColumnIndex returns -1 for a missing column, and reading index -1 throws.
					// A table that lacks any of these columns therefore lands in the catch and
					// yields an empty list.
					entity.setHome_id(cursor.getInt(cursor.getColumnIndex("home_id")));
					entity.setHome_title(cursor.getString(cursor.getColumnIndex("home_title")));
					entity.setHome_url(cursor.getString(cursor.getColumnIndex("home_url")));
					entity.setKeyCode(cursor.getString(cursor.getColumnIndex("keyCode")));
					entity.setRecommendUrl(cursor.getString(cursor.getColumnIndex("recommendUrl")));
					mListl_homeitem.add(entity);
					cursor.moveToNext();
					count--;
				}
			}	
			mSQLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing table, returns a fresh empty list, so callers
			// cannot tell an error from an empty table.
			return new ArrayList<HomeData.BodyBean>();
		} finally {
			// The cursor is closed in the finally on both the normal and the error path, and a
			// failure while closing is only printed.
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return mListl_homeitem;

	}
	
	
	
	/*----------------删除指定的数据-------------------*/
	public synchronized static void deleByResTitle(String TableName,String resTitle,SQLiteDatabase mSQLiteDatabase ){
		// res_title is bound as an argument, so quotes in the title need no escaping, and every
		// row with exactly that title is removed.
		String whereCase = "delete from " + TableName + " where res_title=?";
		mSQLiteDatabase.execSQL(whereCase, new Object[]{resTitle});
		mSQLiteDatabase.close();
	}
	
	
	/*首页分类编辑页面的数据处理*/
	public synchronized static void addEidtLift(List<EntFragmentLift.Body> mListHomePicture, String tablename,SQLiteDatabase mSQLiteDatabase){
			// Every inserted row gets tag 1 whatever the entity holds, while id, sort and title
			// come from the entity's public fields.
			for (int x = 0; x < mListHomePicture.size(); x++) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("id",mListHomePicture.get(x).id);
				contentValues.put("tag",1);//1代表有数据不可添加
				contentValues.put("sort",mListHomePicture.get(x).sort);
				contentValues.put("title",mListHomePicture.get(x).title);
				mSQLiteDatabase.insert(tablename, null,	contentValues);
		}
			mSQLiteDatabase.close();
		
	}
	/*首页分类编辑页面的左边数据处理*/
	public synchronized static void addEidtRight(List<EntEditChilid> mListHomePicture, String tablename,SQLiteDatabase mSQLiteDatabase){
			for (int x = 0; x < mListHomePicture.size(); x++) {
				ContentValues contentValues = new ContentValues();
				// Unlike addEidtLift, this copies tag from each entity, so a caller can insert
				// rows that are already at 0.
				contentValues.put("cat_id",mListHomePicture.get(x).getCat_id());
				contentValues.put("res_add_num",mListHomePicture.get(x).getRes_add_num());
				contentValues.put("res_id",mListHomePicture.get(x).getRes_id());
				contentValues.put("cat_title",mListHomePicture.get(x).getCat_title());
				contentValues.put("res_img_url",mListHomePicture.get(x).getRes_img_url());
				contentValues.put("res_tags",mListHomePicture.get(x).getRes_tags());
				contentValues.put("res_url",mListHomePicture.get(x).getRes_url());
				contentValues.put("res_title",mListHomePicture.get(x).getRes_title());
				contentValues.put("tag",mListHomePicture.get(x).getTag());//1代表有数据不可添加
				mSQLiteDatabase.insert(tablename, null,	contentValues);
		}
		mSQLiteDatabase.close();
	}
	
	/*----------------删除指定的数据-------------------*/
	public synchronized static void deleRightData(String TableName,int cat_id,SQLiteDatabase mSQLiteDatabase ){
		// Removes all right-side rows of one category, comparing cat_id as a quoted value; for
		// example, cat_id 7 gives cat_id='7'.
		String whereCase = "delete from " + TableName + " where cat_id='"+cat_id+"'";
		mSQLiteDatabase.execSQL(whereCase);
		mSQLiteDatabase.close();
	}
	
	
	/*
	 * 修改右侧不可选的状态
	 */
	public synchronized static void updata(String TableName,int resId,SQLiteDatabase mSQLiteDatabase ){
		 ContentValues values = new ContentValues();
		 // Sets tag to 0 on every row whose res_id matches, with resId turned into a string
		 // argument, so 12 becomes "12". If no row matches, the table is left unchanged.
		 values.put("tag", 0);
		 mSQLiteDatabase.update(TableName, values, "res_id=?",new String[]{ resId+""});
		 mSQLiteDatabase.close();
	}
	
	
	/*
	 * 查询数据根据分类id（查询的是左侧的数据）
	 */
	public synchronized static List<EntEditChilid> queryEditRight(String TableName,int cat_id,SQLiteDatabase mSQLiteDatabase ) {
		Cursor cursor = null;
		List<EntEditChilid> mListl_homeitem = new ArrayList<EntEditChilid>();
		try {
			// Reads the rows of one category with the same loop as queryHomeData, but the tag
			// column is not read back into the entities.
			String selectSql = "select * from " + TableName + " where cat_id='"
					+ cat_id + "'";
			cursor = mSQLiteDatabase.rawQuery(selectSql, null);
			int count = cursor.getCount();
			cursor.moveToFirst();
			if (count > 0) {
				while (count > 0) {
					EntEditChilid entity = new EntEditChilid();
					entity.setCat_id(cursor.getInt(cursor.getColumnIndex("cat_id")));
					entity.setRes_add_num(cursor.getInt(cursor.getColumnIndex("res_add_num")));
					entity.setRes_id(cursor.getInt(cursor.getColumnIndex("res_id")));
					entity.setCat_title(cursor.getString(cursor.getColumnIndex("cat_title")));
					entity.setRes_img_url(cursor.getString(cursor.getColumnIndex("res_img_url")));
					entity.setRes_tags(cursor.getString(cursor.getColumnIndex("res_tags")));
					entity.setRes_title(cursor.getString(cursor.getColumnIndex("res_title")));
					entity.setRes_url(cursor.getString(cursor.getColumnIndex("res_url")));
					mListl_homeitem.add(entity);
					cursor.moveToNext();
					count--;
				}
				
			}
			mSQLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<EntEditChilid>();
		} finally {
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return mListl_homeitem;
	}

	/*
	 * 查询数据（获取首页轮播图）
	 */
	public synchronized static List<EntFragmentLift.Body> queryPicLift(String TableName,SQLiteDatabase mSQLiteDatabase) {
		Cursor cursor = null;
		List<EntFragmentLift.Body> mListl_homeitem = new ArrayList<EntFragmentLift.Body>();
		try {
			String selectSql = "select * from " + TableName;
			cursor = mSQLiteDatabase.rawQuery(selectSql, null);
			int count = cursor.getCount();
			cursor.moveToFirst();
			if (count > 0) {
				while (count > 0) {
					// Body is an inner class, so a new outer EntFragmentLift is built for every
					// row just to create it.
					EntFragmentLift.Body entity = new EntFragmentLift().new Body();
					entity.id = cursor.getInt(cursor.getColumnIndex("id"));
					entity.sort = cursor.getInt(cursor.getColumnIndex("sort"));
					entity.title = cursor.getString(cursor.getColumnIndex("title"));
					mListl_homeitem.add(entity);
					cursor.moveToNext();
					count--;
				}
			}
			mSQLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<EntFragmentLift.Body>();
		} finally {
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return mListl_homeitem;
		
	}

	
	/*首页二级分类页面的持久化显示的功能*/	

	/*
	 * 插入数据
	 */
	public synchronized static void addHomeItemDatateis(List<EntHomtItemBody.Body> mDatas, String tablename,SQLiteDatabase mSQLiteDatabase){
		// Exceptions are printed and swallowed, so the caller gets no signal, and rows inserted
		// before a failure stay in the table. The finally closes the database either way.
		try {
			for (int x = 0; x < mDatas.size(); x++) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("home_id",mDatas.get(x).getHomeid());
				contentValues.put("res_title",mDatas.get(x).getRes_title());
				contentValues.put("res_id",mDatas.get(x).getRes_id());
				contentValues.put("res_img_url",mDatas.get(x).getRes_img_url());
				contentValues.put("res_tags",mDatas.get(x).getRes_tags());
				contentValues.put("res_url",mDatas.get(x).getRes_url());
				mSQLiteDatabase.insert(tablename, null,contentValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			mSQLiteDatabase.close();
		}
	}
	/*----------------删除指定的数据-------------------*/
	public synchronized static void DeleHomeItemDatails(String TableName,int homeid,SQLiteDatabase mSQLiteDatabase ){
		// Deletes all items of one home_id, so homeid 5 gives home_id='5'. execSQL errors are
		// printed and ignored, and the database is closed either way.
		try{
			String whereCase = "delete from " + TableName
					+ " where home_id='"+homeid+"'";
			mSQLiteDatabase.execSQL(whereCase);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			mSQLiteDatabase.close();
		}
	}
	
	/*
	 * 查询数据(用来配置二级首页的数据展示)
	 */
	public synchronized static List<EntHomtItemBody.Body> queryHomeitemDetails(String TableName,int home_id,SQLiteDatabase mSQLiteDatabase) {
		Cursor cursor = null;
		List<EntHomtItemBody.Body> mListl_homeitem = new ArrayList<EntHomtItemBody.Body>();
		try {
			// Returns one home's items in the shape addHomeItemDatateis writes them, with the same
			// count-driven loop and empty-list error result as queryHomeData.
			String selectSql = "select * from " + TableName + " where home_id='"
					+ home_id + "'";
			cursor = mSQLiteDatabase.rawQuery(selectSql, null);
			int count = cursor.getCount();
			cursor.moveToFirst();
			if (count > 0) {
				while (count > 0) {
					EntHomtItemBody.Body entity = new EntHomtItemBody().new Body();
					entity.setHomeid(cursor.getInt(cursor.getColumnIndex("home_id")));
					entity.setRes_title(cursor.getString(cursor.getColumnIndex("res_title")));
					entity.setRes_img_url(cursor.getString(cursor.getColumnIndex("res_img_url")));
					entity.setRes_tags(cursor.getString(cursor.getColumnIndex("res_tags")));
					entity.setRes_id(cursor.getInt(cursor.getColumnIndex("res_id")));
					entity.setRes_url(cursor.getString(cursor.getColumnIndex("res_url")));
					
					mListl_homeitem.add(entity);		
					cursor.moveToNext();
					count--;
				}
			}
			mSQLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<EntHomtItemBody.Body>();
		} finally {
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return mListl_homeitem;
	}

}
