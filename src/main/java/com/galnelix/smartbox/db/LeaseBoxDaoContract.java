package com.galnelix.smartbox.db;

import java.util.List;

/**
 * The local tables of the lease flow: leaseBoxList (products of the chosen type) and
 * shoppingCart. Implemented by LeaseBoxDao.
 */
public interface LeaseBoxDaoContract {

	int deleteAllFromTable(String tableName);

	long insertLeaseBox(LeaseBoxEntity entity);

	LeaseBoxEntity queryLeaseBoxByModelSizeColorFloor(String modelVal, String sizeVal, String colorVal, String floorVal);

	LeaseBoxEntity queryLeaseBoxByModelColorFloor(String modelVal, String colorVal, String floorVal);

	LeaseBoxEntity queryLeaseBoxByPropertyId(Object propertyIdVal);

	long insertCartItem(ShoppingCartEntity entity);

	ShoppingCartEntity queryCartItem(String propertyIdStr, String daysStr, String startDateStr);

	int updateCartItemQuantity(int id, ShoppingCartEntity entity);

	List<ShoppingCartEntity> queryAllCartItems();

	int deleteCartItem(int idVal);
}
