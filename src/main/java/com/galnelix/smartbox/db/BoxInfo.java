/*
 * Record of one leased box. All 21 String fields are set once through the positional constructor
 * and only read afterwards; weight is stored but has no getter. checked is the only mutable state.
 * It starts false and is toggled by the renewal list's check boxes.
 */
package com.galnelix.smartbox.db;

import java.io.Serializable;

/**
 * One leased box of the renewal list (equipment/getEquipment.do record). startTime and endTime are
 * display text; endTimestamp is the raw end time in ms. Serializable: passed as the "child" extra.
 */
public class BoxInfo implements Serializable {

	private String boxName;
	private String boxNum;
	private String pictureUrl;
	private String agentName;
	private String lease;
	private String startTime;
	private String endTime;
	private String model;
	private String size;
	private String color;
	private String floor;
	private String status;
	private String days;
	private String amount;
	private String type;
	private String daysPrice;
	private String branchId;
	private String agentAreaId;
	private String weight;
	private String propertyId;
	private String endTimestamp;
	/**
	 * Not set by the constructor. It starts false and is serialized along with the other fields.
	 */
	private boolean checked;

	/**
	 * All 21 arguments are Strings given by position, so swapping two of them still compiles. The
	 * order matches the field order above.
	 */
	public BoxInfo(String boxName, String boxNum, String pictureUrl, String agentName, String lease, String startTime,
			String endTime, String model, String size, String color, String floor, String status, String days,
			String amount, String type, String daysPrice, String branchId, String agentAreaId, String weight,
			String propertyId, String endTimestamp) {
		this.boxName = boxName;
		this.boxNum = boxNum;
		this.pictureUrl = pictureUrl;
		this.agentName = agentName;
		this.lease = lease;
		this.startTime = startTime;
		this.endTime = endTime;
		this.model = model;
		this.size = size;
		this.color = color;
		this.floor = floor;
		this.status = status;
		this.days = days;
		this.amount = amount;
		this.type = type;
		this.daysPrice = daysPrice;
		this.branchId = branchId;
		this.agentAreaId = agentAreaId;
		this.weight = weight;
		this.propertyId = propertyId;
		this.endTimestamp = endTimestamp;
	}

	public String getBoxName() {
		return boxName;
	}

	public String getBoxNum() {
		return boxNum;
	}

	public String getAgentName() {
		return agentName;
	}

	public String getLease() {
		return lease;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getModel() {
		return model;
	}

	public String getSize() {
		return size;
	}

	public String getColor() {
		return color;
	}

	public String getFloor() {
		return floor;
	}

	public String getStatus() {
		return status;
	}

	public String getDays() {
		return days;
	}

	public String getAmount() {
		return amount;
	}

	public String getType() {
		return type;
	}

	public String getDaysPrice() {
		return daysPrice;
	}

	public String getBranchId() {
		return branchId;
	}

	public String getAgentAreaId() {
		return agentAreaId;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public String getEndTimestamp() {
		return endTimestamp;
	}

	// 图片地址
	public String getImageUrl() {
		// Same value as getImageUrl's field, pictureUrl, which has no other getter.
		return pictureUrl;
	}

	// 到期日期
	public String getStopDate() {
		// Same value as getEndTime.
		return endTime;
	}

	// 欠费金额
	public String getMoney() {
		// Same value as getAmount.
		return amount;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
