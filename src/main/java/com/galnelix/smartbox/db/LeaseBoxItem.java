/*
 * Carries one order line as thirteen strings that are set once through the constructor and read
 * only through getters, so a line is built in one call and never changed afterwards.
 */
package com.galnelix.smartbox.db;

/**
 * One line (item) of an order in the order lists. value1..value13: model, propertyId, pictureUrl,
 * type, size, color, weight, floor, count, amount, startTime, endTime, lease.
 */
public class LeaseBoxItem {

	/**
	 * No setters exist. The constructor's argument order is the only mapping from values to
	 * fields, so two swapped arguments at a call site quietly swap, for example, count and amount.
	 */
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
	private String value11;
	private String value12;
	private String value13;

	/**
	 * Arguments are stored as given, with no null checks or trimming, so a null argument comes
	 * back as null from its getter.
	 */
	public LeaseBoxItem(String value1, String value2, String value3, String value4, String value5, String value6,
			String value7, String value8, String value9, String value10, String value11, String value12, String value13) {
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
		this.value11 = value11;
		this.value12 = value12;
		this.value13 = value13;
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

	public String getValue11() {
		return value11;
	}

	public String getValue12() {
		return value12;
	}

	public String getValue13() {
		return value13;
	}
}
