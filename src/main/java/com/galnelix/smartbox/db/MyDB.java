package com.galnelix.smartbox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 本地数据库（单例）。建四张表：柜子表 boxsDB、用户表 user_Table、租箱表 leaseBoxList 和购物车表
 * shoppingCart。BoxDao, UserDao and LeaseBoxDao read rows by column index, so the column order
 * below must not change.
 */
public class MyDB extends SQLiteOpenHelper {
	private static final String TAG = MyDB.class.getSimpleName();

	private static final String DB_NAME = "smartbox.db";
	private static final int DB_VERSION = 1;

	// 柜子表：列序与 BoxDao 的 cursor 下标一致
	private static final String CREATE_BOXS_SQL = "CREATE TABLE IF NOT EXISTS boxsDB("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "boxId TEXT,"
			+ "boxNum TEXT,"
			+ "boxName TEXT,"
			+ "boxNoRead INTEGER DEFAULT 0,"
			+ "doorNoRead INTEGER DEFAULT 0,"
			+ "networkNoRead INTEGER DEFAULT 0,"
			+ "powerNoRead INTEGER DEFAULT 0,"
			+ "statusNum TEXT,"
			+ "boxState TEXT,"
			+ "doorState TEXT,"
			+ "networkState TEXT,"
			+ "powerState TEXT,"
			+ "boxIp TEXT,"
			+ "netWorkName TEXT,"
			+ "deviceSerial TEXT,"
			+ "verifyCode TEXT,"
			+ "cameraNo TEXT,"
			+ "bleMac TEXT"
			+ ");";

	// 租箱表：列 1–9 对应 LeaseBoxEntity 的 value1..value9
	private static final String CREATE_LEASE_BOX_SQL = "CREATE TABLE IF NOT EXISTS leaseBoxList("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "propertyId TEXT,"
			+ "pictureUrl TEXT,"
			+ "model TEXT,"
			+ "size TEXT,"
			+ "color TEXT,"
			+ "floor TEXT,"
			+ "weight TEXT,"
			+ "stock TEXT,"
			+ "daysPrice TEXT"
			+ ");";

	// 购物车表
	private static final String CREATE_CART_SQL = "CREATE TABLE IF NOT EXISTS shoppingCart("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "propertyId TEXT,"
			+ "days TEXT,"
			+ "startDate TEXT,"
			+ "money TEXT,"
			+ "quantity INTEGER,"
			+ "boxNameType TEXT,"
			+ "deposit TEXT,"
			+ "endTime TEXT,"
			+ "model TEXT,"
			+ "color TEXT,"
			+ "type TEXT"
			+ ");";

	private static MyDB instance;

	/**
	 * The helper keeps the application context, so any context may be passed.
	 */
	public static synchronized MyDB getInstance(Context context) {
		if (instance == null) {
			instance = new MyDB(context.getApplicationContext());
		}
		return instance;
	}

	private MyDB(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Returns the writable database, or null when it cannot be opened (the DAOs check for null).
	 */
	public SQLiteDatabase getDatabase() {
		try {
			return getWritableDatabase();
		} catch (SQLiteException e) {
			Log.e(TAG, "打开数据库失败! " + e);
			return null;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_BOXS_SQL);
		db.execSQL(UserTableSchema.CREATE_TABLE_SQL);
		db.execSQL(CREATE_LEASE_BOX_SQL);
		db.execSQL(CREATE_CART_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists so far. An upgrade drops and recreates every table, so local rows
		// (including the cart) are lost.
		db.execSQL("DROP TABLE IF EXISTS boxsDB");
		db.execSQL(UserTableSchema.DROP_TABLE_SQL);
		db.execSQL("DROP TABLE IF EXISTS leaseBoxList");
		db.execSQL("DROP TABLE IF EXISTS shoppingCart");
		onCreate(db);
	}
}
