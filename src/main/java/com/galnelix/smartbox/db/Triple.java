package com.galnelix.smartbox.db;

import java.io.Serializable;

/**
 * The order handed to the pay screens: first = orderId, second = orderNo, third = totalAmount.
 * The pay screens read it under the order names as well.
 */
public class Triple implements Serializable {

	private String first;
	private String second;
	private String third;

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getThird() {
		return third;
	}

	public void setThird(String third) {
		this.third = third;
	}

	public String getOrderId() {
		return first;
	}

	public void setOrderId(String orderId) {
		first = orderId;
	}

	public String getOrderNo() {
		return second;
	}

	public void setOrderNo(String orderNo) {
		second = orderNo;
	}

	public String getTotalAmount() {
		return third;
	}

	public void setTotalAmount(String totalAmount) {
		third = totalAmount;
	}

	public String getAmount() {
		return third;
	}
}
