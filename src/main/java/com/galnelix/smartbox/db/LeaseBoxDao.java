/*
 * Keeps rental box listings in leaseBoxList and shopping-cart lines in shoppingCart, both on the
 * database handle that MyDB gives the constructor. Listings are written from LeaseBoxEntity's
 * value1 to value9 and read back by column position. They are looked up by model, size, color and
 * optional floor, or by propertyId, and those lookups return an unfilled entity rather than null
 * on a miss. Cart lines are inserted, found by propertyId, days and start date, and listed newest
 * first; only their quantity can be changed, and they are deleted by _id. Most methods catch their
 * own exceptions and return -1, 0 or whatever entity they hold at that point.
 */
package com.galnelix.smartbox.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LeaseBoxDao implements LeaseBoxDaoContract {

	private String TAG = "LeaseBoxDao>>>>>>**********************";
    /**
     * Set once in the constructor and shared by every method; a null handle is only logged.
     */
    private SQLiteDatabase db;

    // 构造方法中初始化 db成员变量
    public LeaseBoxDao(Context ctx) {
        db = MyDB.getInstance(ctx).getDatabase();
        //检查是否初始化了SQLiteDatabase
        if (db == null) {
            Log.e(TAG, "初始化SQLite失败！！ ");
        }
    }

    /**
     * 删除此表中的全部数据
     */
	@Override
	public int deleteAllFromTable(String tableName) {
        // tableName is passed to SQLiteDatabase.delete as the table name, so it must name a table
        // of this database; a delete that throws is logged and returns 0.
        int id = 0;
        try {
            // delete
            id = db.delete(tableName, null, null);
        } catch (Exception ex) {
            Log.e(TAG, "全部删除失败! id =" + id);
        }
        return id;
    }

    /**
     * 添加一条租箱信息
     */
    @Override
    public long insertLeaseBox(LeaseBoxEntity entity) {
        // value1 to value9 go to propertyId, pictureUrl, model, size, color, floor, weight, stock
        // and daysPrice in that order. Returns the new row id, or -1 for a null entity, a failed
        // insert or a caught exception.
        long result = -1;
        //检查参数是否合法
        if (entity == null) {
            Log.w(TAG, "添加实体为null!");
            return result;
        } else {
            try {

                //organize（组织）数据
                final ContentValues values = new ContentValues();
                values.put("propertyId", entity.getValue1());
                values.put("pictureUrl", entity.getValue2());
                values.put("model", entity.getValue3());
                values.put("size", entity.getValue4());
                values.put("color", entity.getValue5());
                values.put("floor", entity.getValue6());
                values.put("weight", entity.getValue7());
                values.put("stock", entity.getValue8());
                values.put("daysPrice", entity.getValue9());

                // insert to db
                result = db.insert("leaseBoxList", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * 按型号、尺寸、颜色和层数查询租箱信息
     */
    @Override
    public LeaseBoxEntity queryLeaseBoxByModelSizeColorFloor(String modelVal, String sizeVal, String colorVal, String floorVal) {
        // Always returns a LeaseBoxEntity, never null: with no matching row it comes back as
        // freshly constructed, so callers cannot test for null to detect a miss.
        LeaseBoxEntity entity1 = new LeaseBoxEntity();
        try {
            // query db
            Cursor cursor = null;
            String selection = null;
            String[] selectionArgs = null;
            // A null or empty floor drops the floor condition. Model "A", size "M", color "red"
            // with floor "" matches rows on any floor, while floor "2" adds floor=? as a fourth
            // argument.
            if(floorVal == null || floorVal.isEmpty()) {
                selection = "model=? and size=? and color=?";
                selectionArgs = new String[]{modelVal, sizeVal, colorVal};// 这里没有floor
                cursor = db.query("leaseBoxList", null, selection, selectionArgs, null, null, null);
            }else {
                selection = "model=? and size=? and color=? and floor=?";
                selectionArgs = new String[]{modelVal, sizeVal, colorVal, floorVal};
                cursor = db.query("leaseBoxList",null,selection,selectionArgs,null,null,null);
            }
            // No orderBy is given, so when several rows match, SQLite's row order decides which
            // one fills the entity.
            if (cursor != null && cursor.moveToFirst()) {
                // Position 0 is the row id and positions 1 to 9 go to value1 to value9 one for
                // one, so these indexes must follow the table's column order.
                int id = cursor.getInt(0);
                String value1 = cursor.getString(1);
                String value2 = cursor.getString(2);
                String value3 = cursor.getString(3);
                String value4 = cursor.getString(4);
                String value5 = cursor.getString(5);
                String value6 = cursor.getString(6);
                String value7 = cursor.getString(7);
                String value8 = cursor.getString(8);
                String value9 = cursor.getString(9);
                entity1.setId(id);
                entity1.setValue1(value1);
                entity1.setValue2(value2);
                entity1.setValue3(value3);
                entity1.setValue4(value4);
                entity1.setValue5(value5);
                entity1.setValue6(value6);
                entity1.setValue7(value7);
                entity1.setValue8(value8);
                entity1.setValue9(value9);
            }
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity1;
    }

    // 按型号、颜色和层数查询租箱信息
    @Override
    public LeaseBoxEntity queryLeaseBoxByModelColorFloor(String modelVal, String colorVal, String floorVal) {
        // Same as the lookup above but without size. A null or empty floor filters on model and
        // color alone, any other floor adds floor=?, and a miss returns the unfilled entity.
        LeaseBoxEntity entity1 = new LeaseBoxEntity();
        try {
            // query db
            Cursor cursor = null;
            String selection = null;
            String[] selectionArgs = null;
            if(floorVal == null || floorVal.isEmpty()) {
                selection = "model=? and color=?";
                selectionArgs = new String[]{modelVal, colorVal};// 这里没有floor
                cursor = db.query("leaseBoxList", null, selection, selectionArgs, null, null, null);
            }else {
                selection = "model=? and color=? and floor=?";
                selectionArgs = new String[]{modelVal, colorVal, floorVal};
                cursor = db.query("leaseBoxList",null,selection,selectionArgs,null,null,null);
            }
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(0);
                String value1 = cursor.getString(1);
                String value2 = cursor.getString(2);
                String value3 = cursor.getString(3);
                String value4 = cursor.getString(4);
                String value5 = cursor.getString(5);
                String value6 = cursor.getString(6);
                String value7 = cursor.getString(7);
                String value8 = cursor.getString(8);
                String value9 = cursor.getString(9);
                entity1.setId(id);
                entity1.setValue1(value1);
                entity1.setValue2(value2);
                entity1.setValue3(value3);
                entity1.setValue4(value4);
                entity1.setValue5(value5);
                entity1.setValue6(value6);
                entity1.setValue7(value7);
                entity1.setValue8(value8);
                entity1.setValue9(value9);
            }
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity1;
    }

    // 通过propertyId获取箱详细信息 *
    @Override
    public LeaseBoxEntity queryLeaseBoxByPropertyId(Object propertyIdVal){
        // String.valueOf accepts any object as the key; for example Integer 7 is bound as "7" and
        // a null key is bound as the text "null".
        LeaseBoxEntity entity = new LeaseBoxEntity();

        try {
            //requery WhereClause and WhereArgs
            final String whereClause = String.format("%s=?", "propertyId");
            final String[] whereArgs = {String.valueOf(propertyIdVal)};

            // query db
            Cursor cursor = db.query("leaseBoxList", null, whereClause, whereArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                //organize（组织）数据到实体对象
                int id = cursor.getInt(0);
                // Here the positions run one ahead of the variable names: column 2 goes to value2
                // and so on through column 9 to value9. Column 1 is not read, so value1 keeps its
                // constructed value.
                String value1 = cursor.getString(2);
                String value2 = cursor.getString(3);
                String value3 = cursor.getString(4);
                String value4 = cursor.getString(5);
                String value5 = cursor.getString(6);
                String  value6 = cursor.getString(7);
                String value7 = cursor.getString(8);
                String value8 = cursor.getString(9);

                entity.setId(id);
                entity.setValue2(value1);
                entity.setValue3(value2);
                entity.setValue4(value3);
                entity.setValue5(value4);
                entity.setValue6(value5);
                entity.setValue7(value6);
                entity.setValue8(value7);
                entity.setValue9(value8);
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /*
    * 往表“shoppingCart”中添加数据
    * */
    @Override
    public long insertCartItem(ShoppingCartEntity entity) {
        // Writes all eleven cart fields by column name and returns the new row id, or -1 for a
        // null entity or an insert that fails or throws.
        long result = -1;
        //检查参数是否合法
        if (entity == null) {
            Log.w(TAG, "添加实体为null!");
            return result;
        } else {
            try {
                //organize（组织）数据
                final ContentValues values = new ContentValues();
                values.put("propertyId", entity.getPropertyId());
                values.put("days", entity.getDays());
                values.put("startDate", entity.getStartDate());
                values.put("money", entity.getMoney());
                values.put("quantity", entity.getQuantity());
                values.put("boxNameType", entity.getBoxNameType());
                values.put("deposit", entity.getDeposit());
                values.put("endTime", entity.getEndTime());
                values.put("model", entity.getModel());
                values.put("color", entity.getColor());
                values.put("type", entity.getType());

                // insert to db
                Log.e(TAG + "------------------", values.toString());
                result = db.insert("shoppingCart", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("******************添加一个订单到购物车成功***************", "成功");
            return result;
        }
    }

    /*
           * 从表“shoppingCart”中查询数据
           * */
    @Override
    public ShoppingCartEntity queryCartItem(String propertyIdStr, String daysStr, String startDateStr) {
        // Unlike the listing lookups, this returns null when no line matches all three of
        // propertyId, days and startDate. An exception after the entity is created returns it as
        // far as it was filled, not null.
        ShoppingCartEntity entity = new ShoppingCartEntity();
        try {
            // query db
            Cursor cursor = db.query("shoppingCart", null, "propertyId=? and days=? and startDate=?",
                    new String[]{propertyIdStr, daysStr, startDateStr}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                //organize（组织）数据到实体对象
                String propertyId = cursor.getString(1);
                String days = cursor.getString(2);
                String money = cursor.getString(4);
                String startDate = cursor.getString(3);
                int quantity = cursor.getInt(5);
                int id = cursor.getInt(0);
                String type = cursor.getString(6);
                String deposit = cursor.getString(7);
                String endTime = cursor.getString(8);
                String model = cursor.getString(9);
                String color = cursor.getString(10);
                String type2 = cursor.getString(11);

                entity.setId(id);
                entity.setPropertyId(propertyId);
                entity.setDays(days);
                entity.setMoney(money);
                entity.setStartDate(startDate);
                entity.setQuantity(quantity);
                entity.setBoxNameType(type);
                entity.setDeposit(deposit);
                entity.setEndTime(endTime);
                entity.setModel(model);
                entity.setColor(color);
                entity.setType(type2);
            } else {
                entity = null;
            }
            if (cursor != null) {
                cursor.close(); // cursor close...
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return entity;
    }

    /*
    * 修改表“shoppingCart”的字段
    * */
    @Override
    public int updateCartItemQuantity(int id, ShoppingCartEntity entity) {
        // Writes only the quantity column of the row whose _id is id and ignores every other field
        // of entity. Returns the number of rows changed, or 0 for a null entity or a failed
        // update; for example, id 4 with quantity 3 sets row 4's quantity to 3 and returns 1 if
        // that row exists.
        int count = 0;
        //检查参数是否合法
        if (entity == null) {
            Log.w(TAG, "更新实体,id = " + id);
            return count;
        }

        //requery WhereClause and WhereArgs
        final String whereClause = String.format("%s=?", "_id");
        final String[] whereArgs = {String.valueOf(id)};

        //organize（组织）数据
        final ContentValues values = new ContentValues();

        values.put("quantity", entity.getQuantity());

        try {
            // update db
            count = db.update("shoppingCart", values, whereClause, whereArgs);
        } catch (Exception ex) {
            Log.e(TAG, "通过订单id更新失败! count = " + count);
        }
        return count;
    }

    /**
     * 从表“shoppingCart”中查询全部数据 *
     */
    @Override
    public List<ShoppingCartEntity> queryAllCartItems() {
        // 存放全部数据
        List<ShoppingCartEntity> entities = new ArrayList<>();

        // query db
        // active query
        Cursor cursor = db.query("shoppingCart", null, null, null, null, null, "_id DESC");
        // _id DESC puts the newest line first, and an empty table gives an empty list. No try
        // block surrounds the query, so an exception from it reaches the caller instead of
        // producing an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            //move to first
            //organize（组织）数据到实体对象
            do {
                int id = cursor.getInt(0);
                String propertyId = cursor.getString(1);
                String days = cursor.getString(2);
                String startDate = cursor.getString(3);
                String money = cursor.getString(4);
                int quantity = cursor.getInt(5);
                String type = cursor.getString(6);
                String deposit = cursor.getString(7);
                String endTime = cursor.getString(8);
                String model = cursor.getString(9);
                String color = cursor.getString(10);
                String type2 = cursor.getString(11);

                ShoppingCartEntity entity = new ShoppingCartEntity();
                entity.setId(id);
                entity.setPropertyId(propertyId);
                entity.setDays(days);
                entity.setStartDate(startDate);
                entity.setMoney(money);
                entity.setQuantity(quantity);
                entity.setBoxNameType(type);
                entity.setDeposit(deposit);
                entity.setEndTime(endTime);
                entity.setModel(model);
                entity.setColor(color);
                entity.setType(type2);

                Log.e(TAG, entity.toString());
                // add（+ 最新的总在首位)
                entities.add(entity);
            }
            while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return entities;
    }

    /*
    * 从表“shoppingCart”中删除指定数据
    * */
    @Override
    public int deleteCartItem(int idVal) {
        // Deletes the cart line whose _id is idVal and returns the rows removed, 0 when none
        // matched or the delete threw.
        int id = 0;

        //requery WhereClause and WhereArgs
        final String whereClause = String.format("%s=?", "_id");
        final String[] whereArgs = {String.valueOf(idVal)};

        // delete
        try {
            id = db.delete("shoppingCart", whereClause, whereArgs);
        } catch (Exception ex) {
            Log.e(TAG, "通过ID删除订单失败! " + id);
        }
        return id;
    }
}
