/*
 * Holds one leaseBoxList product row as an int id plus nine string columns, each with a plain
 * getter and setter. getImageUrl is a second reader of value2.
 */
package com.galnelix.smartbox.db;

/**
 * One product row of the leaseBoxList table (LeaseBoxDao), also used as LeaseMainActivity's
 * product entry. value1..value9: propertyId, pictureUrl, model, size, color, floor, weight, stock,
 * daysPrice.
 */
public class LeaseBoxEntity {

	/**
	 * Kept apart from value1..value9. No field is parsed or checked here, so stock and daysPrice
	 * stay as whatever text was stored, even when it is not a number.
	 */
	private int id;
	private String value1;
	private String value2;
	private String value3;
	private String value4;
	private String value5;
	private String value6;
	private String value7;
	private String value8;
	private String value9;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getValue3() {
		return value3;
	}

	public void setValue3(String value3) {
		this.value3 = value3;
	}

	public String getValue4() {
		return value4;
	}

	public void setValue4(String value4) {
		this.value4 = value4;
	}

	public String getValue5() {
		return value5;
	}

	public void setValue5(String value5) {
		this.value5 = value5;
	}

	public String getValue6() {
		return value6;
	}

	public void setValue6(String value6) {
		this.value6 = value6;
	}

	public String getValue7() {
		return value7;
	}

	public void setValue7(String value7) {
		this.value7 = value7;
	}

	public String getValue8() {
		return value8;
	}

	public void setValue8(String value8) {
		this.value8 = value8;
	}

	public String getValue9() {
		return value9;
	}

	public void setValue9(String value9) {
		this.value9 = value9;
	}

	// 图片地址（pictureUrl）
	public String getImageUrl() {
		// Returns the same field as getValue2, so a call to setValue2 also changes the image URL,
		// and an unset value2 gives null.
		return value2;
	}
}
