/*
 * Stores box records in the boxsDB table, writing each BoxEntity field to a named column and
 * reading rows back by fixed column position. Inserts and updates build a ContentValues that
 * leaves out null strings and -1 counters. On insert those columns get what the table gives an
 * absent column; on update they keep their stored values. Lookups by box number, id or Bluetooth
 * MAC return one entity or null, the list query returns every row newest first, and deletes go by
 * box number or clear the table. Every call runs on the db handle that the constructor sets once.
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
 * 访问柜子表“boxsDB”，实现对柜子实体的增删改查。
 */
public class BoxDao implements BoxDaoContract {
    private static final String TAG = BoxDao.class.getSimpleName();
    /**
     * Set once by the constructor and used by every method; if MyDB hands back null it stays null,
     * because the constructor only logs it.
     */
    private SQLiteDatabase db;

    // 构造方法中初始化 db成员变量
    public BoxDao(Context ctx) {
        // The database comes from MyDB; a null result is only logged below, not thrown, so
        // construction itself does not fail.
        db = MyDB.getInstance(ctx).getDatabase();
        //检查是否初始化了SQLiteDatabase
        if (db == null) {
            Log.e(TAG, "初始化SQLite失败！！ ");
        }
    }

    /**
     * Builds one row from entity and returns the row id from SQLiteDatabase.insert, which gives -1
     * when the insert fails; a null entity also returns -1 without touching the database. boxId,
     * boxNum and boxName are always put, even when null, while the four NoRead counters are
     * skipped at -1 and the text fields at null.
     */
    @Override
    public long insertBox(BoxEntity entity) {
        long result = -1;
        //检查参数是否合法
        if (entity == null) {
            Log.w(TAG, "添加实体为null!");
            return result;
        } else {
            System.out.println("----------添加了柜子，柜子号；" + entity.getBoxNum());
            //organize（组织）数据
            final ContentValues values = new ContentValues();
            values.put("boxId", entity.getBoxId());
            values.put("boxNum", entity.getBoxNum());
            values.put("boxName", entity.getBoxName());
            // -1 marks an unset counter: an entity with boxNoRead 0 writes 0 to the column, but
            // one with -1 writes nothing for it.
            if (entity.getBoxNoRead() != -1) {
                values.put("boxNoRead", entity.getBoxNoRead());
            }
            if (entity.getDoorNoRead() != -1) {
                values.put("doorNoRead", entity.getDoorNoRead());
            }
            if (entity.getNetworkNoRead() != -1) {
                values.put("networkNoRead", entity.getNetworkNoRead());
            }
            if (entity.getPowerNoRead() != -1) {
                values.put("powerNoRead", entity.getPowerNoRead());
            }
            if (entity.getBoxState() != null) {
                values.put("boxState", entity.getBoxState());
            }
            if (entity.getDoorState() != null) {
                values.put("doorState", entity.getDoorState());
            }
            if (entity.getNetworkState() != null) {
                values.put("networkState", entity.getNetworkState());
            }
            if (entity.getPowerState() != null) {
                values.put("powerState", entity.getPowerState());
            }
            if (entity.getBoxIp() != null) {
                values.put("boxIp", entity.getBoxIp());
            }
            if (entity.getNetWorkName() != null) {
                values.put("netWorkName", entity.getNetWorkName());
            }
            if (entity.getDeviceSerial() != null) {
                values.put("deviceSerial", entity.getDeviceSerial());
            }
            if (entity.getVerifyCode() != null) {
                values.put("verifyCode", entity.getVerifyCode());
            }
            if (entity.getCameraNo() != null) {
                values.put("cameraNo", entity.getCameraNo());
            }
            if (entity.getBleMac() != null) {
                values.put("bleMac", entity.getBleMac());
            }
            //添加新值
            if (entity.getStatusNum() != null)
                values.put("statusNum", entity.getStatusNum());

            // insert to db
            result = db.insert("boxsDB", null, values);
            return result;
        }
    }

    /**
     * Updates every row whose boxNum equals the given number and returns how many rows changed, 0
     * for a null entity or when the update throws. Only non-null strings and counters other than
     * -1 are written, so unset fields keep their stored values; if nothing is set the
     * ContentValues is empty, SQLiteDatabase.update rejects it with IllegalArgumentException and
     * the catch returns 0.
     */
    @Override
    public int updateBoxByNum(String boxNum, BoxEntity entity) {
        int count = 0;
        try {
            //检查参数是否合法
            if (entity == null) {
                Log.w(TAG, "更新实体,boxNum = " + boxNum);
                return count;
            }

            //requery WhereClause and WhereArgs
            final String whereClause = String.format("%s=?", "boxNum");
            // String.valueOf turns a null boxNum into the text "null", which is then matched
            // literally against the column.
            final String[] whereArgs = {String.valueOf(boxNum)};

            //organize（组织）数据
            final ContentValues values = new ContentValues();
            if (null != entity.getBoxId()) {
                values.put("boxId", entity.getBoxId());
            }
            // boxNum can itself be changed: updating box "3" with an entity whose boxNum is "5"
            // renumbers that row, so later lookups must use "5".
            if (null != entity.getBoxNum()) {
                values.put("boxNum", entity.getBoxNum());
            }
            if (null != entity.getBoxName()) {
                values.put("boxName", entity.getBoxName());
            }
            if (null != entity.getBoxIp()) {
                values.put("boxIp", entity.getBoxIp());
            }
            if (entity.getNetWorkName() != null) {
                values.put("netWorkName", entity.getNetWorkName());
            }
            if (entity.getBoxState() != null) {
                values.put("boxState", entity.getBoxState());
            }
            if (entity.getDoorState() != null) {
                values.put("doorState", entity.getDoorState());
            }
            if (entity.getNetworkState() != null) {
                values.put("networkState", entity.getNetworkState());
            }
            if (entity.getPowerState() != null) {
                values.put("powerState", entity.getPowerState());
            }
            if (entity.getBoxNoRead() != -1) {
                values.put("boxNoRead", entity.getBoxNoRead());
            }
            if (entity.getDoorNoRead() != -1) {
                values.put("doorNoRead", entity.getDoorNoRead());
            }
            if (entity.getNetworkNoRead() != -1) {
                values.put("networkNoRead", entity.getNetworkNoRead());
            }
            if (entity.getPowerNoRead() != -1) {
                values.put("powerNoRead", entity.getPowerNoRead());
            }
            //添加新值
            if (entity.getStatusNum() != null) {
                values.put("statusNum", entity.getStatusNum());
            }
            if (entity.getDeviceSerial() != null) {
                values.put("deviceSerial", entity.getDeviceSerial());
            }
            if (entity.getVerifyCode() != null) {
                values.put("verifyCode", entity.getVerifyCode());
            }
            if (entity.getCameraNo() != null) {

                values.put("cameraNo", entity.getCameraNo());
            }
            if (entity.getBleMac() != null) {
                values.put("bleMac", entity.getBleMac());
            }

            // update db
            count = db.update("boxsDB", values, whereClause, whereArgs);
        } catch (Exception ex) {
            // When the update throws, count has not been assigned yet, so 0 is logged and
            // returned.
            Log.e(TAG, "通过柜子号更新失败! count = " + count);
        }
        return count;
    }

    /**
     * Returns the first row whose boxId equals id, or null when id is the empty string, no row
     * matches or the query throws SQLiteException. Columns are read by position (1 boxId to 17
     * cameraNo, with statusNum at 8 before the states at 9 to 12), so these indexes must follow
     * the table's column order; _id and bleMac are not read.
     */
    @Override
    public BoxEntity queryBoxById(String id) {
        BoxEntity entity = null;
        //检查参数是否合法
        if (id.equals("")) {
            Log.w(TAG, "柜子号的值 = " + id);
            return entity;
        }
        //requery WhereClause and WhereArgs
        final String whereClause = String.format("%s=?", "boxId");
        final String[] whereArgs = {id};

        // query db
        Cursor cursor = null;
        try {
            // active query
            cursor = db.query("boxsDB", null, whereClause, whereArgs, null, null, null);
            // moveToFirst is false on an empty result, which leaves entity null; with several
            // matches only the first row is used.
            if (cursor != null && cursor.moveToFirst()) {
                //organize（组织）数据到实体对象
                String boxId = cursor.getString(1);
                String boxNum = cursor.getString(2);
                String boxName = cursor.getString(3);
                // getInt reads a NULL counter column as 0, so a counter stored as NULL comes back
                // as 0, not -1.
                int boxNoRead = cursor.getInt(4);
                int doorNoRead = cursor.getInt(5);
                int networkNoRead = cursor.getInt(6);
                int powerNoRead = cursor.getInt(7);
                String boxState = cursor.getString(9);
                String doorState = cursor.getString(10);
                String networkState = cursor.getString(11);
                String powerState = cursor.getString(12);
                String boxStatusNum = cursor.getString(8);
                String boxIp = cursor.getString(13);
                String netWorkName = cursor.getString(14);
                String deviceSerial = cursor.getString(15);
                String verifyCode = cursor.getString(16);
                String cameraNo = cursor.getString(17);
                entity = new BoxEntity();
                entity.setBoxId(boxId);
                entity.setBoxNum(boxNum);
                entity.setBoxName(boxName);
                entity.setBoxNoRead(boxNoRead);
                entity.setDoorNoRead(doorNoRead);
                entity.setNetworkNoRead(networkNoRead);
                entity.setPowerNoRead(powerNoRead);
                entity.setBoxState(boxState);
                entity.setDoorState(doorState);
                entity.setNetworkState(networkState);
                entity.setPowerState(powerState);
                entity.setStatusNum(boxStatusNum);
                entity.setBoxIp(boxIp);
                entity.setNetWorkName(netWorkName);
                entity.setDeviceSerial(deviceSerial);
                entity.setVerifyCode(verifyCode);
                entity.setCameraNo(cameraNo);
            }
        } catch (SQLiteException ex) {
            Log.e(TAG, "---通过柜子id查询失败!" + ex);
        } finally {//cursor要关闭!!
            if (null != cursor) {
                cursor.close();
            }
        }

        return entity;
    }

    /**
     * Deletes every row with the given box number and returns how many rows were removed; a null
     * number, or a delete that throws, returns 0.
     */
    @Override
    public int deleteBoxByNum(String boxNumVal) {
        int id = 0;
        System.out.println("----------删除了柜子，柜子号；" + boxNumVal);
        //检查参数是否合法
        if (boxNumVal == null) {
            Log.w(TAG, "query box,boxNumVal = " + boxNumVal);
            return id;
        }

        //requery WhereClause and WhereArgs
        final String whereClause = String.format("%s=?", "boxNum");
        final String[] whereArgs = {String.valueOf(boxNumVal)};

        // delete
        try {
            id = db.delete("boxsDB", whereClause, whereArgs);
        } catch (Exception ex) {
            Log.e(TAG, "通过柜子号删除失败! 柜子号 =" + id);
        }
        return id;
    }

    /**
     * Removes every row from boxsDB and returns what SQLiteDatabase.delete reports; when it
     * throws, the failure is logged and 0 is returned.
     */
    @Override
    public int deleteAllBoxes() {
        int id = 0;
        try {
            // delete
            id = db.delete("boxsDB", null, null);
        } catch (Exception ex) {
            Log.e(TAG, "全部删除失败! id =" + id);
        }
        return id;
    }

    /**
     * Returns all stored boxes ordered by _id descending, so rows with _id 1, 2, 3 come back as 3,
     * 2, 1. An empty table or a SQLiteException gives an empty list, never null. Unlike the
     * single-row lookups, this copies _id into the entity and does not read the state columns 9 to
     * 12 or netWorkName at 14.
     */
    @Override
    public ArrayList<BoxEntity> queryAllBoxes() {
        // initialize result
        ArrayList<BoxEntity> entities = new ArrayList<>();

        // query db
        Cursor cursor = null;
        try {
            // active query
            cursor = db.query("boxsDB", null, null, null, null, null, "_id DESC");
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    //organize（组织）数据到实体对象
                    String boxId = cursor.getString(1);
                    String boxNum = cursor.getString(2);
                    String boxName = cursor.getString(3);//柜名
                    int boxNoRead = cursor.getInt(4);
                    int doorNoRead = cursor.getInt(5);
                    int networkNoRead = cursor.getInt(6);
                    int powerNoRead = cursor.getInt(7);
                    String boxstatusNum = cursor.getString(8);

                    String boxIp = cursor.getString(13);
                    int tempId = cursor.getInt(0);
                    String deviceSerial = cursor.getString(15);
                    String verifyCode = cursor.getString(16);
                    String cameraNo = cursor.getString(17);
                    BoxEntity entity = new BoxEntity();
                    entity.setBoxId(boxId);
                    entity.setBoxNum(boxNum);
                    entity.setBoxName(boxName);
                    entity.setBoxNoRead(boxNoRead);
                    entity.setDoorNoRead(doorNoRead);
                    entity.setNetworkNoRead(networkNoRead);
                    entity.setPowerNoRead(powerNoRead);
                    entity.setStatusNum(boxstatusNum);
                    entity.setBoxIp(boxIp);
                    entity.setId(tempId);
                    entity.setDeviceSerial(deviceSerial);
                    entity.setVerifyCode(verifyCode);
                    entity.setCameraNo(cameraNo);
                    // add（+ 最新的总在首位)
                    entities.add(entity);

                } while (cursor.moveToNext());
            }
        } catch (SQLiteException ex) {
            Log.e(TAG, "查询全部失败!" + ex);
        } finally {// cursor close...
            if (null != cursor) {
                cursor.close();
            }
        }

        return entities;
    }

    /**
     * Uses the same position mapping as queryBoxById but filters on boxNum; an empty number
     * returns null before any query, and findByMac builds its result through this method.
     */
    @Override
    public BoxEntity queryBoxByNum(String boxNumVal) {
        BoxEntity entity = null;
        //检查参数是否合法
        System.out.println("查询柜子号的值==" + boxNumVal);
        if (boxNumVal.equals("")) {
            Log.w(TAG, "柜子号的值 = " + boxNumVal);
            return entity;
        }

        //requery WhereClause and WhereArgs
        final String whereClause = String.format("%s=?", "boxNum");
        final String[] whereArgs = {boxNumVal};

        // query db
        Cursor cursor = null;
        try {
            // active query
            cursor = db.query("boxsDB", null, whereClause, whereArgs, null, null, null);
            // With no match the method returns null, so callers must check for it before use.
            if (cursor != null && cursor.moveToFirst()) {
                //organize（组织）数据到实体对象
                String boxId = cursor.getString(1);
                String boxNum = cursor.getString(2);
                String boxName = cursor.getString(3);
                int boxNoRead = cursor.getInt(4);
                int doorNoRead = cursor.getInt(5);
                int networkNoRead = cursor.getInt(6);
                int powerNoRead = cursor.getInt(7);
                String boxState = cursor.getString(9);
                String doorState = cursor.getString(10);
                String networkState = cursor.getString(11);
                String powerState = cursor.getString(12);
                String boxStatusNum = cursor.getString(8);
                String boxIp = cursor.getString(13);
                String netWorkName = cursor.getString(14);
                String deviceSerial = cursor.getString(15);
                String verifyCode = cursor.getString(16);
                String cameraNo = cursor.getString(17);
                entity = new BoxEntity();
                entity.setBoxId(boxId);
                entity.setBoxNum(boxNum);
                entity.setBoxName(boxName);
                entity.setBoxNoRead(boxNoRead);
                entity.setDoorNoRead(doorNoRead);
                entity.setNetworkNoRead(networkNoRead);
                entity.setPowerNoRead(powerNoRead);
                entity.setBoxState(boxState);
                entity.setDoorState(doorState);
                entity.setNetworkState(networkState);
                entity.setPowerState(powerState);
                entity.setStatusNum(boxStatusNum);
                entity.setBoxIp(boxIp);
                entity.setNetWorkName(netWorkName);
                entity.setDeviceSerial(deviceSerial);
                entity.setVerifyCode(verifyCode);
                entity.setCameraNo(cameraNo);
            }
        } catch (SQLiteException ex) {
            Log.e(TAG, "---通过柜子号查询失败!" + ex);
        } finally {//cursor要关闭!!
            if (null != cursor) {
                cursor.close();
            }
        }

        return entity;
    }

    /**
     * The stored box whose Bluetooth MAC (bleMac, from the box list) is mac, as queryBoxByNum
     * returns it; null when no row has that MAC.
     */
    public BoxEntity findByMac(String mac) {
        // Works in two steps: it first reads only the boxNum column for the MAC, then loads the
        // full entity through queryBoxByNum. The result therefore has the same fields filled as
        // that method, which does not read bleMac back.
        String boxNum = null;
        Cursor cursor = null;
        try {
            // No orderBy is given, so if two rows share a MAC, SQLite's row order decides which
            // box number is taken.
            cursor = db.query("boxsDB", new String[]{"boxNum"}, "bleMac=?", new String[]{mac}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                boxNum = cursor.getString(0);
            }
        } catch (SQLiteException ex) {
            Log.e(TAG, "---通过MAC查询失败!" + ex);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // A boxNum stored as NULL gives null here, and an empty one gives null through
        // queryBoxByNum's empty check.
        return boxNum == null ? null : queryBoxByNum(boxNum);
    }
}
