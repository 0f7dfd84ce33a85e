/*
 * Mirrors one shoppingCart row as mutable fields with a getter and setter for each, plus a
 * toString that prints every field on one line. Only id and quantity are ints. Days, startDate,
 * money and the other fields stay strings, which matches the TEXT columns of the table.
 */
package com.galnelix.smartbox.db;

/**
 * One row of the shoppingCart table (LeaseBoxDao): a box set up on LeaseMainActivity, its lease
 * days from startDate, per-unit money and quantity.
 */
public class ShoppingCartEntity {

	/**
	 * Java's default is 0, so an entity built in code and not read from the table reports id 0
	 * until setId is called.
	 */
	private int id; // _id
	private String propertyId;
	private String days; // 租期天数
	private String startDate; // 开始日期（毫秒）
	private String money; // 单价
	/**
	 * An int, so an unset quantity reads as 0 rather than null, unlike the string fields.
	 */
	private int quantity; // 数量
	private String boxNameType;
	private String deposit; // 押金
	private String endTime;
	private String model;
	private String color;
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getBoxNameType() {
		return boxNameType;
	}

	public void setBoxNameType(String boxNameType) {
		this.boxNameType = boxNameType;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Plain concatenation prints null fields as "null". For example, an entity with only
		// quantity 2 set prints id=0, propertyId=null, …, quantity=2, and every other field as
		// null.
		return "ShoppingCartEntity{id=" + id + ", propertyId=" + propertyId + ", days=" + days + ", startDate=" + startDate
				+ ", money=" + money + ", quantity=" + quantity + ", boxNameType=" + boxNameType + ", deposit=" + deposit
				+ ", endTime=" + endTime + ", model=" + model + ", color=" + color + ", type=" + type + "}";
	}
}
