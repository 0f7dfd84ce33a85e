/*
 * Sets the state strings of grid items and looks up stock figures. The state helpers change the
 * GridItem objects passed in and return a list of those same objects, using "0" for the chosen
 * item, "1" for an available one and "2" for one that cannot be picked. The lookup helpers take
 * the first exact match and fall back to "0".
 */
package com.galnelix.smartbox.lease;

import android.util.Log;

import com.galnelix.smartbox.db.LeaseBoxEntity;

import java.util.ArrayList;
import java.util.List;

public class LeaseUtil {

	
	/**
	 * 将所有状态值设为 可用
	 * 
	 * @param itemList
	 *            要设置的列表
	 */
	public static List<GridItem> resetStates(List<GridItem> itemList) {
		// Every item becomes "1", including items that were "2", and the same list is returned.
		int count = itemList.size();
		for (int i = 0; i < count; i++) {
			GridItem item = itemList.get(i);
			item.setState("1");
			itemList.set(i, item);
		}
		return itemList;
	}

	/**
	 * 选中指定型号按钮
	 * 
	 * @param itemList
	 *            列表
	 * @param selectName
	 *            要选中的型号文本
	 */
	public static List<GridItem> selectByName(List<GridItem> itemList, String selectName) {
		int count = itemList.size();
		for (int i = 0; i < count; i++) {
			GridItem item = itemList.get(i);
			String itemName = item.getText();
			// This is an exact text match, so every item with that text becomes "0" and all others
			// become "1"; an item with null text throws.
			if (itemName.equals(selectName)) {
				item.setState("0");
			} else {
				item.setState("1");
			}
			itemList.set(i, item);
		}
		return itemList;
	}

	/**
	 * 将列表中指定位置设为要设置的值,列表其他值为 可用
	 * 
	 * @param itemList
	 *            要设置的列表
	 * @param state
	 *            要设置的某种状态值
	 * @param index
	 *            列表中的指定位置
	 */
	public static List<GridItem> setStateAt(List<GridItem> itemList, String state, int index) {
		int count = itemList.size();
		for (int i = 0; i < count; i++) {
			GridItem item = itemList.get(i);
			// An index outside the list changes nothing at that index, while the other items still
			// drop to "1" unless they are "2". For example, states 0, 2, 1 with state "0" at index
			// 2 become 1, 2, 0.
			if (i == index) {
				item.setState(state);
			} else if (!(item.getState().equals("2"))) {
				item.setState("1");
			}
			itemList.set(i, item);
		}
		return itemList;
	}

	/**
	 * 将不存在于四个店铺中全部型号的按钮设为不可用 将不存在于各店铺中指定时间段库存为0的按钮设为不可用
	 * 
	 * @param itemList
	 *            列表
	 * @param mountList
	 *            四个店铺中型号表的去重结果
	 * @param selectName
	 *            已选中型号的文本
	 */
	public static List<GridItem> updateStates(List<GridItem> itemList, List<String> mountList, String selectName) {
		int count = itemList.size();
		List<GridItem> items = new ArrayList<GridItem>();
		for (int i = 0; i < count; i++) {
			GridItem item = itemList.get(i);
			String itemName = item.getText();
			// The item ends as "2" unless its text is in mountList; then it becomes "1", or "0"
			// when selectName is that same text. With mountList A, B and selectName B, item B goes
			// 2, 1, 0 and item C ends at 2. An empty mountList leaves states unchanged.
			for (String mountName : mountList) {
				if (!itemName.equals(mountName)) {
					item.setState("2");
					continue;
				}
				item.setState("1");
				// 若已选中，保持不变
				if (selectName.equals(mountName)) {
					item.setState("0");
				}
				break;
			}
			// The returned list holds the same item objects, so itemList sees the changes too.
			items.add(item);
		}
		return items;
	}

	/**
	 * 寻找指定店铺、指定区域的库存值，找不到时返回"0"
	 * 
	 * @param stock
	 *            库存列表
	 * @param shopName
	 *            店铺名称
	 * @param getDate
	 *            要匹配的区域
	 */
	public static String findStockValue(List<LeaseStock> stock, String shopName, String getDate) {
		String item_storeValue = "0";
		for (LeaseStock leaseShop : stock) {
			String item_storeName = leaseShop.getShopName();
			String item_area = leaseShop.getArea();
			leaseShop.getType();
			leaseShop.getPrice();
			// The first record matching both shop name and area wins; with no match the result
			// stays "0".
			if (item_storeName.equals(shopName) && item_area.equals(getDate)) {
				item_storeValue = leaseShop.getStockValue();
				break;
			}
		}
		return item_storeValue;
	}

	/**
	 * 获取库存量、押金、日租金
	 * 
	 */
	public static String buildStockSummary(List<GridItem> allItemList, List<LeaseBoxEntity> leaseList, String selectedModelName,
			String selectedTimeLength, String selectedDeviceName, String selectedStandard) {
		String calStockValue = "0";// 库存
		String calStockDeposit = "0";// 押金
		String calStockPrice = "0";// 日租金

		// 列表不为空时还需匹配设备名称
		if ((allItemList != null) && (allItemList.size() > 0)) {
			// 找到与选中条件相符的记录后，将各值赋给变量
			for (LeaseBoxEntity entry : leaseList) {
				String item_standard = entry.getValue5();
				String item_timeLength = entry.getValue4();
				String item_deviceName = entry.getValue6();
				String item_modelName = entry.getValue3();
				if (item_standard.equals(selectedStandard) && item_timeLength.equals(selectedTimeLength)
						&& item_deviceName.equals(selectedDeviceName) && item_modelName.equals(selectedModelName)) {
					calStockValue = entry.getValue8();
					calStockDeposit = entry.getValue2();
					calStockPrice = entry.getValue9();
					Log.i("******************库存数量********************", calStockValue + "");
					break;
				}
			}
		} else {
			for (LeaseBoxEntity entry : leaseList) {
				String item_standard = entry.getValue5();
				String item_timeLength = entry.getValue4();
				String item_modelName = entry.getValue3();
				if (item_standard.equals(selectedStandard) && item_timeLength.equals(selectedTimeLength)
						&& item_modelName.equals(selectedModelName)) {
					calStockValue = entry.getValue8();
					calStockDeposit = entry.getValue2();
					calStockPrice = entry.getValue9();
					Log.i("******************库存数量********************", calStockValue + "");
					break;
				}
			}
		}

		// Joins stock, deposit and daily rent with "@", taken from value8, value2 and value9 of
		// the first match; with no match the result is "0@0@0".
		return calStockValue + "@" + calStockDeposit + "@" + calStockPrice;
	}
}
