/*
 * Holds one order's ten text fields, a countdown in milliseconds, and a list of LeaseBoxItem
 * lines. The list starts empty and is filled only through addItem. The two constructors tell order
 * kinds apart: the second delegates to the first and then sets the countdown.
 */
package com.galnelix.smartbox.db;

import java.util.ArrayList;
import java.util.List;

/**
 * One order of the order lists, with its item lines. value1..value10: orderId, orderNo,
 * orderStatus, agentName, totalAmount, discountAmount, paymentMethod, createTime, paymentTime,
 * items (JSON text). timestamp: ms left before an unpaid order expires.
 */
public class ItemGroup {

	private String value1;
	private String value2;
	private String value3;
	private String value4;
	private String value5;
	private String value6;
	private String value7;
	private String value8;
	private String value9;
	private String value10;
	/**
	 * Stays 0 for orders built with the first constructor.
	 */
	private long timestamp;
	/**
	 * Kept apart from value10: the JSON text there is not parsed into this list here, so callers
	 * must add the lines themselves.
	 */
	private List<LeaseBoxItem> items = new ArrayList<LeaseBoxItem>();

	// 已完成订单
	public ItemGroup(String value1, String value2, String value3, String value4, String value5, String value6,
			String value7, String value8, String value9, String value10) {
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.value4 = value4;
		this.value5 = value5;
		this.value6 = value6;
		this.value7 = value7;
		this.value8 = value8;
		this.value9 = value9;
		this.value10 = value10;
	}

	// 未支付订单：没有支付时间，items 放在 value10，timestamp 为剩余毫秒
	public ItemGroup(String value1, String value2, String value3, String value4, String value5, String value6,
			String value7, String value8, String items, long timestamp) {
		// value9 becomes "" and the items text lands in value10. For example, ten arguments ending
		// in "[...]" and 600000 give value10 "[...]" and a 600000 ms countdown. Ten Strings select
		// the other constructor, since only a long last argument matches this one.
		this(value1, value2, value3, value4, value5, value6, value7, value8, "", items);
		this.timestamp = timestamp;
	}

	public String getValue1() {
		return value1;
	}

	public String getValue2() {
		return value2;
	}

	public String getValue3() {
		return value3;
	}

	public String getValue4() {
		return value4;
	}

	public String getValue5() {
		return value5;
	}

	public String getValue6() {
		return value6;
	}

	public String getValue7() {
		return value7;
	}

	public String getValue8() {
		return value8;
	}

	public String getValue9() {
		return value9;
	}

	public String getValue10() {
		return value10;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void addItem(LeaseBoxItem item) {
		items.add(item);
	}

	public LeaseBoxItem getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
		return items.get(position);
	}

	public int getItemCount() {
		return items.size();
	}
}
