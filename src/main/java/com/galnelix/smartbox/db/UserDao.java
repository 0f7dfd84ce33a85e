/*
 * Stores and reads user records in one SQLite table through a single shared instance, whose
 * database handle comes from MyDB on the first getInstance call. Writes put each non-null UserInfo
 * field into the column that UserTableSchema names for it, so a null field leaves its column out
 * instead of writing NULL. Reads fetch every column in table order and rely on the schema's index
 * constants matching that order. deleteAll and updateUser catch errors and report 0 rows,
 * insertUser reports -1 for a null entity, and queryLatestUser returns null when it finds nothing.
 */
package com.galnelix.smartbox.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;

/**
 * 用户表操作类
 * 
 *
 */
public class UserDao implements UserTableSchema {
	private String logTag = "UserInfoDao类…………………………出错……";

	private static UserDao instance;

	/**
	 * The first call creates the instance and later calls return it and ignore their context, so
	 * the database handle is fixed after the first call.
	 */
	public static UserDao getInstance(Context mContext) {
		if (null == instance) {
			instance = new UserDao(mContext);
		}
		return instance;
	}

	private SQLiteDatabase database;

	/**
	 * A null database is only logged here, so construction still succeeds and later calls run
	 * against the null handle.
	 */
	private UserDao(Context mContext) {
		database = MyDB.getInstance(mContext).getDatabase();
		if (database == null) {
			Log.e(logTag, "初始化SQLite失败！！ ");
		}

	}

	/**
	 * 删除所有用户信息
	 * 
	 */
	public int deleteAll() {
		int rows = 0;
		// A null where clause deletes every row, and the method returns that count, or 0 when the
		// delete throws.
		try {
			// 使用delete方法删除记录，返回影响的记录数
			// 1、表名;2、删除条件，3删除条件的参数
			rows = database.delete(TABLE_NAME, null, null);
		} catch (Exception e) {
			Log.e(logTag, "全部删除失败! id =" + 0);
		}
		return rows;

	}

	/**
	 * 新增用户信息
	 * 
	 * @param tktEntry
	 * @return 如果成功返回行号（从1开始）;有错返回-1
	 */
	public long insertUser(UserInfo tktEntry) {

		long rowId = -1;

		if (null == tktEntry) {
			Log.w(logTag, "添加实体为null!");
		} else {

			// content values
			ContentValues values = new ContentValues();

			// Only non-null fields are put, so unset fields fall back to the column default of
			// NULL; the values never carry _id, so SQLite assigns it.
			if (tktEntry.getUserId() != null)
				values.put(USER_ID_COLUMN, tktEntry.getUserId());

			if (tktEntry.getLoginName() != null)
				values.put(LOGIN_NAME_COLUMN, tktEntry.getLoginName());

			if (tktEntry.getUserName() != null)
				values.put(USER_NAME_COLUMN, tktEntry.getUserName());

			if (tktEntry.getUserFinger1() != null)
				values.put(FINGER1_COLUMN, tktEntry.getUserFinger1());

			if (tktEntry.getUserFinger2() != null)
				values.put(FINGER2_COLUMN, tktEntry.getUserFinger2());

			if (tktEntry.getUserFinger3() != null)
				values.put(FINGER3_COLUMN, tktEntry.getUserFinger3());

			if (tktEntry.getUserPhone() != null)
				values.put(PHONE_COLUMN, tktEntry.getUserPhone());

			if (tktEntry.getUserPhoto() != null)
				values.put(PHOTO_COLUMN, tktEntry.getUserPhoto());
			
			if (tktEntry.getUserListenDate() != null)
				values.put(LISTEN_DATE_COLUMN, tktEntry.getUserListenDate());
			
			if (tktEntry.getUserMail() != null)
				values.put(MAIL_COLUMN, tktEntry.getUserMail());
			
			if (tktEntry.getHasDisturb() != null)
				values.put(DISTURB_COLUMN, tktEntry.getHasDisturb());
			
			// Because _id is INTEGER PRIMARY KEY, the row id returned here is also the new row's
			// _id; insert gives -1 on failure.
			rowId = database.insert(TABLE_NAME, null, values);

		}
		return rowId;

	}

	/**
	 * 更新用户信息
	 * 
	 * @param loginName
	 *            要更新用户的登录名
	 * @param userEntry
	 * @return 影响的记录数
	 */
	public int updateUser(String loginName, UserInfo userEntry) {

		int rows = 0;

		if (null == userEntry) {
			Log.w(logTag, "更新实体,loginName = " + loginName);
		} else {

			// 1.表名；2.修改的值(ContentVavle类型);3.修改的条件(where子句,不包含where);4.修改条件参数的值
			String whereClause = String.format("%s=?", LOGIN_NAME_COLUMN);
			// String.valueOf turns a null loginName into the text "null", so the update then
			// matches rows holding that text, not rows whose login name is NULL.
			String[] whereArgs = { String.valueOf(loginName) };

			ContentValues values = new ContentValues();

			// Null fields are skipped, so their stored values stay. A non-null login name here
			// also rewrites the column the row was matched by.
			if (userEntry.getUserId() != null)
				values.put(USER_ID_COLUMN, userEntry.getUserId());

			if (userEntry.getLoginName() != null)
				values.put(LOGIN_NAME_COLUMN, userEntry.getLoginName());

			if (userEntry.getUserName() != null)
				values.put(USER_NAME_COLUMN, userEntry.getUserName());

			if (userEntry.getUserFinger1() != null)
				values.put(FINGER1_COLUMN, userEntry.getUserFinger1());

			if (userEntry.getUserFinger2() != null)
				values.put(FINGER2_COLUMN, userEntry.getUserFinger2());

			if (userEntry.getUserFinger3() != null)
				values.put(FINGER3_COLUMN, userEntry.getUserFinger3());

			if (userEntry.getUserPhone() != null)
				values.put(PHONE_COLUMN, userEntry.getUserPhone());

			if (userEntry.getUserPhoto() != null)
				values.put(PHOTO_COLUMN, userEntry.getUserPhoto());
			
			if (userEntry.getUserListenDate() != null)
				values.put(LISTEN_DATE_COLUMN, userEntry.getUserListenDate());
			
			if (userEntry.getUserMail() != null)
				values.put(MAIL_COLUMN, userEntry.getUserMail());
			
			if (userEntry.getHasDisturb() != null)
				values.put(DISTURB_COLUMN, userEntry.getHasDisturb());

			// If every field is null the values are empty and update throws
			// IllegalArgumentException; this catch then leaves rows at 0.
			try {
				// 使用update方法更新记录，返回影响的记录数
				rows = database.update(TABLE_NAME, values, whereClause, whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rows;
	}
	
	/**
	 * 查询最后添加的记录
	 * 
	 */
	public UserInfo queryLatestUser() {

		// 注意如果你的数据库中，int的数字大于Integer.MAX_INT时，就应该用
		// cursor.getLong()的方式来取得，否则会报错。

		ArrayList<UserInfo> userList = new ArrayList<UserInfo>();

		Cursor cursor = null;

		try {

			// A null projection returns all columns in table order, which the *_INDEX constants
			// assume. Sorting by _id descending puts the newest insert first, so ids 3, 7, 5 come
			// back as 7, 5, 3.
			cursor = database.query(TABLE_NAME, null, null, null, null, null, ID_COLUMN + " DESC");

			if (cursor != null && cursor.moveToFirst()) {
				do {

					String userId = cursor.getString(USER_ID_INDEX);
					String loginName = cursor.getString(LOGIN_NAME_INDEX);
					String userName = cursor.getString(USER_NAME_INDEX);
					String userFinger1 = cursor.getString(FINGER1_INDEX);
					String userFinger2 = cursor.getString(FINGER2_INDEX);
					String userFinger3 = cursor.getString(FINGER3_INDEX);
					String userPhone = cursor.getString(PHONE_INDEX);
					String userPhoto = cursor.getString(PHOTO_INDEX);
					String userListenDate = cursor.getString(LISTEN_DATE_INDEX);
					String userMail = cursor.getString(MAIL_INDEX);
					String hasDisturb = cursor.getString(DISTURB_INDEX);

					UserInfo tktItem = new UserInfo();
					tktItem.setUserId(userId);
					tktItem.setLoginName(loginName);
					tktItem.setUserName(userName);
					tktItem.setUserFinger1(userFinger1);
					tktItem.setUserFinger2(userFinger2);
					tktItem.setUserFinger3(userFinger3);
					tktItem.setUserPhone(userPhone);
					tktItem.setUserPhoto(userPhoto);
					tktItem.setUserListenDate(userListenDate);
					tktItem.setUserMail(userMail);
					tktItem.setHasDisturb(hasDisturb);
					
					userList.add(tktItem);

				} while (cursor.moveToNext());
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		// Every row becomes a UserInfo, but only the first, the one with the highest _id, is
		// returned; an empty table or a caught SQLiteException gives null.
		return userList.isEmpty() ? null : userList.get(0);
	}

}
