/*
 * Serializable bean with paired getters and setters and no other logic. It carries two groups of
 * data: a box's stored device and alarm state, and the rental details of a sortNum 2 entry. The
 * four unread counters start at -1 and hasSpeical starts as "". Every other String starts null,
 * and id and sortNum start at 0.
 */
package com.galnelix.smartbox.db;

import java.io.Serializable;

/**
 * One box of the box list, or one rental entry (sortNum 2). Serializable so it can be passed as an
 * Intent extra (CameraActivity, "BoxIndex").
 */
public class BoxEntity implements Serializable {

	// Stored in boxsDB (see BoxDao); _id is only copied in by queryAllBoxes
	private int id;
	/**
	 * A String identifier kept apart from the int id.
	 */
	private String boxId;
	private String boxNum;
	private String boxName;
	// Unread alarm counts (shake, door, network, power). -1 means unset: BoxDao then
	// leaves the column out of an insert or update.
	private int boxNoRead = -1;
	private int doorNoRead = -1;
	private int networkNoRead = -1;
	private int powerNoRead = -1;
	// Combined status: network, door, shake and power parts joined, e.g. "10015"
	private String statusNum;
	// Shake state
	private String boxState;
	private String doorState;
	private String networkState;
	private String powerState;
	private String boxIp;
	// Wi-Fi name of the box
	private String netWorkName;
	// Camera (EZ) serial, verify code and camera number
	private String deviceSerial;
	private String verifyCode;
	private String cameraNo;

	// Kept in memory only
	// List order: 0 no end time, 1 with end time, 2 rental entry
	private int sortNum;
	private String endTime;
	/**
	 * Starts as "" rather than null, so equals can be called on it before any setter runs.
	 */
	private String hasSpeical = "";
	private String isPwdDefault;
	private String checkVersion;
	private String boxVersion;
	private String bleMac;
	// Fingerprint slots of a network box: "0", "" or "null" mean free
	private String finger1;
	private String finger2;
	private String finger3;

	// Rental entries (sortNum 2, built by DeviceListHandler)
	private String type;
	private String model;
	private String size;
	private String floor;
	private String weight;
	private String color;
	private String agentName;
	private String lease;
	private String startTime;
	// 1 in use, 2 in arrears, 7 due
	private String status;
	private String days;
	private String amount;
	private String propertyId;
	private String pictureUrl;
	private String branchId;
	private String agentAreaId;
	private String daysPrice;
	// Raw end time in milliseconds; endTime holds it formatted
	private String endTimestamp;
	private String sickName;
	private String loginName;

	/**
	 * Stays 0 for an entity built in memory until setId is called.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBoxId() {
		return boxId;
	}

	public void setBoxId(String boxId) {
		this.boxId = boxId;
	}

	public String getBoxNum() {
		return boxNum;
	}

	public void setBoxNum(String boxNum) {
		this.boxNum = boxNum;
	}

	public String getBoxName() {
		return boxName;
	}

	public void setBoxName(String boxName) {
		this.boxName = boxName;
	}

	public int getBoxNoRead() {
		// Returns -1 until set. Compare against -1, not 0, to tell an unset counter from a count
		// of zero.
		return boxNoRead;
	}

	public void setBoxNoRead(int boxNoRead) {
		this.boxNoRead = boxNoRead;
	}

	public int getDoorNoRead() {
		// Returns -1 until set, as with the other unread counters.
		return doorNoRead;
	}

	public void setDoorNoRead(int doorNoRead) {
		this.doorNoRead = doorNoRead;
	}

	public int getNetworkNoRead() {
		// Returns -1 until set, as with the other unread counters.
		return networkNoRead;
	}

	public void setNetworkNoRead(int networkNoRead) {
		this.networkNoRead = networkNoRead;
	}

	public int getPowerNoRead() {
		// Returns -1 until set, as with the other unread counters.
		return powerNoRead;
	}

	public void setPowerNoRead(int powerNoRead) {
		this.powerNoRead = powerNoRead;
	}

	public String getStatusNum() {
		return statusNum;
	}

	public void setStatusNum(String statusNum) {
		this.statusNum = statusNum;
	}

	public String getBoxState() {
		return boxState;
	}

	public void setBoxState(String boxState) {
		this.boxState = boxState;
	}

	public String getDoorState() {
		return doorState;
	}

	public void setDoorState(String doorState) {
		this.doorState = doorState;
	}

	public String getNetworkState() {
		return networkState;
	}

	public void setNetworkState(String networkState) {
		this.networkState = networkState;
	}

	public String getPowerState() {
		return powerState;
	}

	public void setPowerState(String powerState) {
		this.powerState = powerState;
	}

	public String getBoxIp() {
		return boxIp;
	}

	public void setBoxIp(String boxIp) {
		this.boxIp = boxIp;
	}

	public String getNetWorkName() {
		return netWorkName;
	}

	public void setNetWorkName(String netWorkName) {
		this.netWorkName = netWorkName;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getCameraNo() {
		return cameraNo;
	}

	public void setCameraNo(String cameraNo) {
		this.cameraNo = cameraNo;
	}

	public int getSortNum() {
		// Defaults to 0, so a new entity sorts with the boxes that have no end time until it is
		// set to 1 or 2.
		return sortNum;
	}

	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}

	public String getEndTime() {
		// Display text, not a timestamp. Use getEndTimestamp for time comparisons.
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getHasSpeical() {
		// Never null unless a caller passes null to the setter.
		return hasSpeical;
	}

	public void setHasSpeical(String hasSpeical) {
		this.hasSpeical = hasSpeical;
	}

	public String getIsPwdDefault() {
		return isPwdDefault;
	}

	public void setIsPwdDefault(String isPwdDefault) {
		this.isPwdDefault = isPwdDefault;
	}

	public String getCheckVersion() {
		return checkVersion;
	}

	public void setCheckVersion(String checkVersion) {
		this.checkVersion = checkVersion;
	}

	public String getBoxVersion() {
		return boxVersion;
	}

	public void setBoxVersion(String boxVersion) {
		this.boxVersion = boxVersion;
	}

	public String getBleMac() {
		return bleMac;
	}

	public void setBleMac(String bleMac) {
		this.bleMac = bleMac;
	}

	public String getFinger1() {
		// Text as received. The free-slot values are all strings, so compare with equals rather
		// than checking only for null.
		return finger1;
	}

	public void setFinger1(String finger1) {
		this.finger1 = finger1;
	}

	public String getFinger2() {
		return finger2;
	}

	public void setFinger2(String finger2) {
		this.finger2 = finger2;
	}

	public String getFinger3() {
		return finger3;
	}

	public void setFinger3(String finger3) {
		this.finger3 = finger3;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getLease() {
		return lease;
	}

	public void setLease(String lease) {
		this.lease = lease;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStatus() {
		// Held as text, so compare with "1", "2" or "7" as strings.
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getAmount() {
		// Returned as received. No numeric parsing happens here.
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public String getAgentAreaId() {
		return agentAreaId;
	}

	public void setAgentAreaId(String agentAreaId) {
		this.agentAreaId = agentAreaId;
	}

	public String getDaysPrice() {
		return daysPrice;
	}

	public void setDaysPrice(String daysPrice) {
		this.daysPrice = daysPrice;
	}

	public String getEndTimestamp() {
		// A String, so it must be parsed with Long.parseLong before any time arithmetic.
		return endTimestamp;
	}

	public void setEndTimestamp(String endTimestamp) {
		this.endTimestamp = endTimestamp;
	}

	public String getSickName() {
		return sickName;
	}

	public void setSickName(String sickName) {
		this.sickName = sickName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}
