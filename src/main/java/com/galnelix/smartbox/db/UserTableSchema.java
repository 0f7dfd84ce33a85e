/*
 * Names the user table, its columns and their zero-based positions, and builds the SQL that drops
 * and creates the table. UserDao implements this interface so it can use the constants without
 * qualifying them.
 */
package com.galnelix.smartbox.db;

/**
 * 用户信息数据库结构信息
 * 
 *
 */
public interface UserTableSchema {
	
	String TABLE_NAME = "user_Table";

	// 数据库各字段名称
	String ID_COLUMN = "_id";
	String USER_ID_COLUMN = "userId";
	String LOGIN_NAME_COLUMN = "loginName";
	String USER_NAME_COLUMN = "userName";
	String FINGER1_COLUMN = "userFinger1";
	String FINGER2_COLUMN = "userFinger2";
	String FINGER3_COLUMN = "userFinger3";
	String PHONE_COLUMN = "userPhone";
	String PHOTO_COLUMN = "userPhoto";
	String LISTEN_DATE_COLUMN = "userListenDate";
	String MAIL_COLUMN = "userMail";
	String DISTURB_COLUMN = "hasDistrub";
	// *** 注意*** 索引 是从“　0　”开始，并已逐递加
	int ID_INDEX = 0;
	/**
	 * Each index must equal the column's position in CREATE_TABLE_SQL, because queryLatestUser
	 * reads by position from an all-column query. Inserting a column in the middle shifts every
	 * later index.
	 */
	int USER_ID_INDEX = 1;
	int LOGIN_NAME_INDEX = 2;
	int USER_NAME_INDEX = 3;
	int FINGER1_INDEX = 4;
	int FINGER2_INDEX = 5;
	int FINGER3_INDEX = 6;
	int PHONE_INDEX = 7;
	int PHOTO_INDEX = 8;
	int LISTEN_DATE_INDEX =9;
	int MAIL_INDEX = 10;
	int DISTURB_INDEX=11;

	// 删除表SQL语句
	String DROP_TABLE_SQL = String.format("DROP TABLE IF EXISTS %s;", TABLE_NAME);
	
	// 创建表SQL语句
	String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + "(" 
			+ ID_COLUMN + " INTEGER PRIMARY KEY," 
			+ USER_ID_COLUMN + " TEXT,"
			+ LOGIN_NAME_COLUMN + " TEXT," 
			+ USER_NAME_COLUMN + " TEXT," 
			+ FINGER1_COLUMN + " TEXT,"
			+ FINGER2_COLUMN + " TEXT,"
			+ FINGER3_COLUMN + " TEXT,"
			+ PHONE_COLUMN + " TEXT,"
			+ PHOTO_COLUMN + " TEXT,"
			+ LISTEN_DATE_COLUMN + " TEXT,"
			+ MAIL_COLUMN + " TEXT," 
			+ DISTURB_COLUMN + " TEXT" 
			+ ");";

}
